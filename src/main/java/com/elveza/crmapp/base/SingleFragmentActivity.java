/*
 * Base activity whose layout is a title bar above a frame that subclasses fill through addToFrame.
 * onCreate sets activity_singlefragment and binds the fields with ButterKnife, so the setup
 * methods below work only after super.onCreate. setupTitleBar and setupTitleBarWithIcon hide the
 * whole bar when the name is null. Otherwise they set the title, optionally set the back text, and
 * show the right area with either text or the icon. Taps on the back and right areas, and the
 * hardware back key, are routed to the abstract onBackClick and onRightClick.
 */
package com.elveza.crmapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elveza.crmapp.R;

public abstract class SingleFragmentActivity extends BaseActivity {


    @BindView(R.id.activity_crm_titlebar)
    RelativeLayout mToolbar;
    @BindView(R.id.crm_titlebar_title)
    TextView mToolBarTitle;
    @BindView(R.id.crm_titlebar_right_ll)
    LinearLayout mToolBarRight;//右边控件
    @BindView(R.id.crm_titlebar_back_ll)
    LinearLayout mToolBarLeft;//左边返回格控件
    @BindView(R.id.crm_titlebar_title_right)
    TextView mToolBarRightText;
    @BindView(R.id.crm_titlebar_title_left)
    TextView mToolBarLeftText;
    @BindView(R.id.crm_titlebar_right_iv)
    ImageView mToolBarRightIv;

    @BindView(R.id.contentFrame)
    FrameLayout mFrame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlefragment);
        ButterKnife.bind(this);
    }

    /**
     * @param name      标题名字，如果不显示标题，为null
     * @param backText  返回按钮文字（为null时不设置）
     * @param rightText 右侧文字（为null时不设置，否则显示右侧控件和文字）
     */
    protected void setupTitleBar(@Nullable String name, @Nullable String backText, @Nullable String rightText) {
        // The null check covers calls made before binding, when the fields are still null.
        if (mToolbar != null) {
            if (name == null) {
                mToolbar.setVisibility(View.GONE);
            } else {
                mToolBarTitle.setText(name);
                // A null value leaves the layout's own back text unchanged.
                if (backText != null)
                    mToolBarLeftText.setText(backText);
                // The right area is only ever shown here, never hidden, so a later call with null
                // rightText keeps an earlier right text visible.
                if (rightText != null) {
                    mToolBarRight.setVisibility(View.VISIBLE);
                    mToolBarRightText.setText(rightText);
                }
            }
        }
    }

    /**
     * @param name      标题名字，如果不显示标题，为null
     * @param backText  返回按钮文字（为null时不设置）
     */
    protected void setupTitleBarWithIcon(@Nullable String name, @Nullable String backText) {
        if (mToolbar != null) {
            if (name == null) {
                mToolbar.setVisibility(View.GONE);
            } else {
                mToolBarTitle.setText(name);
                if (backText != null)
                    mToolBarLeftText.setText(backText);
                // Shows the right area with only the icon, hiding any text that a previous
                // setupTitleBar call set.
                mToolBarRight.setVisibility(View.VISIBLE);
                mToolBarRightText.setVisibility(View.GONE);
                mToolBarRightIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.crm_titlebar_back_ll, R.id.crm_titlebar_right_ll})
    public void onClick(View v) {
        // Both title bar areas share this handler, and the view id selects the callback.
        switch (v.getId()) {
            case R.id.crm_titlebar_back_ll:
                onBackClick();
                break;
            case R.id.crm_titlebar_right_ll:
                onRightClick();
                break;
        }
    }

    protected abstract void onBackClick();

    protected abstract void onRightClick();

    protected void addToFrame(View v) {
        mFrame.addView(v);
    }

    public void setBackVisible(boolean isShow){
        if(mToolBarLeft != null){
            mToolBarLeft.setVisibility(isShow? View.VISIBLE:View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first calls onBackClick and is then still passed to the default handling
        // rather than consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
