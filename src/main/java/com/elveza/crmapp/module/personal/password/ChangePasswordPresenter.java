/*
 * Sends a password-change request and turns the server's reply into a yes/no result for the view.
 * The constructor registers itself with the view, so the view holds its presenter before any save
 * click can reach updatePassword2.
 */
package com.elveza.crmapp.module.personal.password;

import android.content.Context;
import android.text.TextUtils;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.orhanobut.logger.Logger;

public class ChangePasswordPresenter implements PasswordContract.Presenter {

    private PasswordContract.View2 view;
    private Context context;

    public ChangePasswordPresenter(PasswordContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);

        view.setPresenter(this);

        this.context = context;
    }

    @Override
    public void updatePassword2(String newpass, String oldpass) {
        NullDataObserver nullDataObserver = new NullDataObserver() {
            @Override
            protected void onSuccess(String string) {
                // Only the exact reply text "成功" counts as success. An empty or null body, or any
                // other text, reports false.
                view.showResult(!TextUtils.isEmpty(string) ? string.equals("成功") : false);
            }

            @Override
            protected void onError(
                    ExceptionHandler.ResponseThrowable responseThrowable) {
                // Request errors are logged and toasted here and never reach showResult.
                Logger.e(responseThrowable.message);
                ToastUtils.show(responseThrowable.message);
            }

        };
        // The API takes the old password before the new one, the reverse of this method's
        // parameter order. The view's tag is passed with the request.
        ApiClient.getInstance().updatePassword(view.getRequestTag(), oldpass, newpass, nullDataObserver);
    }


    @Override
    public void dismissLoading() {
    }
}
