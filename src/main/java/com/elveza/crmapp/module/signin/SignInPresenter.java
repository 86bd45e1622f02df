/*
 * Runs the sign-in flow. First it makes sure a public key is stored, fetching it if needed and
 * saving a DES key derived from it. Then it calls the sign-in API. On success it stores the token
 * and the entered credentials, opens MainActivity and saves the access config read from the
 * token's payload. refreshPublicKey does only the key step. signIn shows the loading indicator;
 * failures and the completion of the sign-in call hide it.
 */
package com.elveza.crmapp.module.signin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.AccessConfig;
import com.elveza.crmapp.data.bean.TokenResponse;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.CryptoUtil;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

public class SignInPresenter implements SignInContract.Presenter {
    private SignInContract.View2 view;
    private Context context;

    /**
     * Binds itself into the view; context must be a BaseActivity, because a successful sign-in
     * casts it to open the next screen.
     */
    SignInPresenter(SignInContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void signIn(String name, String password) {

        view.showLoading(true);

        // A stored public key skips the fetch and signs in at once.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getPublicKey()))
            doSignIn(name, password);
        else {
            ApiClient.getInstance().getPublicKey(new BaseObserver() {
                @Override
                protected void onResult(Object object) {
                    saveKeyAndSignIn((String) object);
                }

                protected void saveKeyAndSignIn(String key) {
                    PreferenceUtils.getInstance().savePublicKey(key);

                    // The DES key is derived from the fetched key and saved next to it.
                    String desKey = CryptoUtil.getDesKey(key);
                    PreferenceUtils.getInstance().saveDesKey(desKey);

                    // Sign-in starts only after both keys are saved.
                    doSignIn(name, password);

                }

                @Override
                protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                    AppLog.e(throwable.message);
                    ToastUtils.show(throwable.message);
                    // Hides the indicator here, because doSignIn never runs after this failure.
                    view.showLoading(false);
                }
            });
        }
    }

    @Override
    public void resetPassword() {
        Toast.makeText(context, "请通过OMP系统重置密码", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshPublicKey() {
        // Same key step as signIn but without signing in; on failure it only logs, leaving any
        // stored keys in place.
        ApiClient.getInstance().getPublicKey(new BaseObserver() {

            @Override
            protected void onResult(Object object) {
                savePublicKeyAndDesKey((String) object);
            }

            protected void savePublicKeyAndDesKey(String key) {
                PreferenceUtils.getInstance().savePublicKey(key);
                String desKey = CryptoUtil.getDesKey(key);
                PreferenceUtils.getInstance().saveDesKey(desKey);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                AppLog.e(throwable.message);
            }

        });

    }

    private void doSignIn(String name, String password) {

        ApiClient.getInstance().SignIn(name, password, new BaseObserver() {
            @Override
            protected void onResult(Object object) {
                handleToken((TokenResponse) object);
            }

            protected void handleToken(TokenResponse token) {
                Logger.d(token);
                PreferenceUtils.getInstance().saveToken(token);
                // Stores the name and password as entered, which are among the values
                // SignInActivity checks to skip this screen.
                PreferenceUtils.getInstance().saveLogin(name, password);
                ((BaseActivity) context).openActivity(MainActivity.class);
                saveAccessConfig(token.getAccessToken());
            }

            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                // Hides the indicator when the call completes; onFailed hides it too.
                view.showLoading(false);
            }


            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                Logger.e(throwable.message);
                ToastUtils.show(throwable.message);
                view.showLoading(false);
            }


        });
    }


    // reads the access config from the payload part of the access token
    private void saveAccessConfig(String accessToken) {
        // Treats the token as dot-separated parts in the JWT style and takes the second part, so
        // "aaa.bbb.ccc" gives "bbb".
        String[] array = accessToken.split("[.]");
        String end = array[1];
        try {
            // 对得到的字符串进行base64解码
            String target = new String(Base64.decode(end, Base64.URL_SAFE), "utf-8");
            AppLog.d("getAccessConfig=====" + target);
            Gson gson = new Gson();
            AccessConfig accessConfig = gson.fromJson(target, AccessConfig.class);
            AppLog.d(accessConfig);
            PreferenceUtils.getInstance().saveAccessConfig(accessConfig);
        } catch (UnsupportedEncodingException e) {
            // Only the encoding exception is caught here; errors from Base64 decoding or Gson
            // parsing are not handled in this method.
            e.printStackTrace();
            AppLog.e(e.getMessage());
        }
    }


}
