/*
 * Collects the old password and the new password typed twice, checks that the two new entries
 * match, and passes them to the presenter given through setPresenter. The presenter answers
 * through showResult. On success the user is sent to sign-in, stored preferences are cleared and
 * the push service is stopped. On failure only a toast appears.
 */
package com.elveza.crmapp.module.personal.password;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseApplication;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;

public class ChangePasswordFragment extends BaseFragment implements PasswordContract.View2 {

    @BindView(R.id.et_newpassword)
    EditText etNewpassword;
    @BindView(R.id.et_newpassword_confirm)
    EditText etNewpasswordConfirm;
    @BindView(R.id.et_oldpassword)
    EditText etOldpassword;
    PasswordContract.Presenter presenter;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return this.className;
    }

    @OnClick({R.id.btn_save})
    public void onSaveClicked() {
        // The check is exact string equality, so two empty fields pass and are sent. The confirm
        // field's text goes to the presenter as the new password, with the new password first and
        // the old one second.
        if (etNewpasswordConfirm.getText().toString().equals(etNewpassword.getText().toString())) {
            presenter.updatePassword2(etNewpasswordConfirm.getText().toString(),
                    etOldpassword.getText().toString());
        } else {
            // Nothing reaches the presenter when the entries differ, so no request is made.
            ToastUtils.show("两次密码不相同");
        }
    }

    @Override
    public void showResult(Boolean result) {
        // The presenter always passes a computed true or false here, so unboxing the Boolean does
        // not meet null.
        if (result) {
            ToastUtils.show("修改成功，请重新登录");

            ((BaseActivity) getActivity()).openActivityAndFinish(SignInActivity.class);
            PreferenceUtils.getInstance().clear2();
            BaseApplication.getInstance().stopPushService();
        } else {
            ToastUtils.show("修改失败");
        }

    }
}
