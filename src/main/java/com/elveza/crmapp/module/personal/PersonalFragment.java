/*
 * Personal center screen: it shows the profile that PersonalPresenter loads, shows an avatar from
 * the cached QR code photo URL, and routes row taps to sub-screens, logout and cache clearing.
 * initData first subscribes to RxBus MessageEvents, whose message is treated as an image URL for
 * the avatar. It then builds the presenter, which calls back into setPresenter, and asks it to
 * load the profile. onDestroy disposes the RxBus subscription.
 */
package com.elveza.crmapp.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.CacheUtils;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.image.ImageUtils;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseApplication;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.UserInfo;
import com.elveza.crmapp.module.common.CommonDialog;
import com.elveza.crmapp.module.personal.card.PersonalCardActivity;
import com.elveza.crmapp.module.personal.feedback.FeedBackActivity;
import com.elveza.crmapp.module.personal.help.HelpActivity;
import com.elveza.crmapp.module.personal.password.ChangePasswordActivity;
import com.elveza.crmapp.module.personal.qrcode.QRCodeActivity;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.rxbus.MessageEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

public class PersonalFragment extends BaseFragment implements PersonalContract.View2 {

    @BindView(R.id.ll_back)
    LinearLayout mBackLayout;

    @BindView(R.id.avatar)
    ImageView mIvAvatar;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.branch)
    TextView mBranch;

    @BindView(R.id.job)
    TextView mPost;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.rl_qr)
    RelativeLayout mRlQrcode;

    /**
     * Assigned only through setPresenter, which the PersonalPresenter constructor calls; it is
     * null until that constructor runs in initData.
     */
    PersonalContract.Presenter presenter;

    /**
     * The RxBus subscription; the null check in initData keeps a second initData call from adding
     * a duplicate subscription.
     */
    private Disposable disposable;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (disposable == null) {
            subscribeAvatarEvent();
        }
        mTitle.setText("个人中心");
        mBackLayout.setVisibility(View.GONE);
        // The new presenter is not kept here because its constructor calls setPresenter, so this
        // line must run before presenter is used on the next line.
        new PersonalPresenter(this, getActivity());
        presenter.loadUserProfile();
        ImageUtils.loadImage(getActivity(),
                PreferenceUtils.getInstance().getQrCodePhotoUrl(), mIvAvatar);
        // The QR code row stays visible only when the stored permission flag is set.
        if (!PreferenceUtils.getInstance().isPermQrcode()) {
            mRlQrcode.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(PersonalContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        // The className value tags this fragment's API requests.
        return className;
    }

    @Override
    public void showUserInfo(UserInfo result) {
        mName.setText(result.getRealName());
        mBranch.setText(result.getBranchName());
        mPost.setText(result.getPost());
    }

    @OnClick({R.id.rl_qr, R.id.btn_logout,
            R.id.rl_card, R.id.rl_clear,
            R.id.rl_feedback, R.id.rl_help,
            R.id.rl_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qr:
                ((BaseActivity) getActivity()).openActivity(QRCodeActivity.class);
                break;
            case R.id.btn_logout:
                // On confirm the sign-in screen opens and this activity finishes, then the stored
                // preferences are cleared and the push service stops; cancel does nothing.
                CommonDialog.showStandardDialog(getActivity(), "确定退出登录？",
                        null, null, null, null,
                        v1 -> {
                            ((BaseActivity) getActivity()).openActivityAndFinish(SignInActivity.class);
                            PreferenceUtils.getInstance().clear2();
                            BaseApplication.getInstance().stopPushService();
                        });
                break;

            case R.id.rl_card:
                ((BaseActivity) getActivity()).openActivity(PersonalCardActivity.class);
                break;

            case R.id.rl_clear:
                // Any exception while measuring the cache makes the dialog show a size of "0"
                // instead of failing the tap.
                String totalCacheSize = null;
                try {
                    totalCacheSize = CacheUtils.getTotalCacheSize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalCacheSize = "0";
                }
                CommonDialog.showStandardDialog(getActivity(), "要清除缓存吗？",
                        "缓存大小：" + totalCacheSize,
                        null, "清除", null, v1 -> {
                            CacheUtils.clearCache(getActivity());
                            ToastUtils.show(getString(R.string.clear_success));
                        });
                break;

            case R.id.rl_feedback:
                ((BaseActivity) getActivity()).openActivity(FeedBackActivity.class);
                break;

            case R.id.rl_help:
                ((BaseActivity) getActivity()).openActivity(HelpActivity.class);
                break;

            case R.id.rl_password:
                ((BaseActivity) getActivity()).openActivity(ChangePasswordActivity.class);
                break;
        }
    }

    /**
     * Each MessageEvent's message is loaded into the avatar as an image URL. An error ends an Rx
     * subscription, so the error handler logs it and subscribes again, replacing disposable with
     * the new subscription.
     */
    private void subscribeAvatarEvent() {
        disposable = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribe(message -> {
                            ImageUtils.loadImage(getActivity(),
                                    message.getMessage(), mIvAvatar);

                        },
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            // 出错后重新订阅
                            subscribeAvatarEvent();
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData has run, so that disposable is non-null; after a resubscribe it
        // disposes the latest subscription.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
