/*
 * Loads the user profile for the personal screen. The constructor registers itself with the view
 * through setPresenter. loadUserProfile requests the profile through ApiClient, tagged with the
 * view's request tag, and on success shows the UserInfo on the view before saving it to
 * PreferenceUtils. Failures are only logged, so the view keeps whatever text it had.
 */
package com.elveza.crmapp.module.personal;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.UserInfo;
import com.orhanobut.logger.Logger;

public class PersonalPresenter implements PersonalContract.Presenter {

    private PersonalContract.View2 view;

    private Context context;

    public PersonalPresenter(PersonalContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public void loadUserProfile() {
        ApiClient.getInstance().getUserProfile(view.getRequestTag(),
                new BaseObserver<UserInfo>() {
                    @Override
                    protected void onResult(UserInfo result) {
                        handleUserInfo(result);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
                        Logger.e(responseThrowable.message);
                    }

                    // The screen updates before the save, so the view shows the fresh profile even
                    // if storing it in preferences goes wrong.
                    protected void handleUserInfo(UserInfo result) {
                        //save user info
                        Logger.d(result);
                        view.showUserInfo(result);
                        PreferenceUtils.getInstance().saveUserInfo(result);
                    }

                });
    }

}
