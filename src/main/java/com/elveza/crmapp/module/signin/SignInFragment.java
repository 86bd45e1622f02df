/*
 * Sign-in form. Taps on its two buttons are forwarded to the presenter, passing the trimmed name
 * and password fields to signIn. Each onResume clears stored preferences through clear2 and asks
 * for a fresh public key. This means setPresenter must have been called before the fragment
 * resumes or is tapped; SignInActivity does this by constructing SignInPresenter right after
 * adding the fragment.
 */
package com.elveza.crmapp.module.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.views.LoadingHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SignInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignInFragment extends BaseFragment implements SignInContract.View2 {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    private SignInContract.Presenter presenter;


    public SignInFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signin;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter(SignInContract.Presenter presenter) {
        // Rejects a null presenter at once rather than at the first click.
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        // Uses the class name as the tag for requests made on this view's behalf.
        return className;
    }

    @Override
    public void showLoading(boolean showLoading) {
        if(showLoading) LoadingHelper.show(getActivity(), "登录中...");
        else{
            LoadingHelper.dismiss(getActivity());
        }
    }

    @OnClick({R.id.btn_retrieve_pw, R.id.btn_signin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retrieve_pw:
                presenter.resetPassword();
                break;
            case R.id.btn_signin:
                // Both fields are trimmed before being sent.
                presenter.signIn(mEtName.getText().toString().trim(), mEtPassword.getText().toString().trim());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the key refresh.
        PreferenceUtils.getInstance().clear2();
        presenter.refreshPublicKey();
    }
}
