/*
 * Base class for the app's fragments: it inflates the subclass layout, binds views, wires an
 * optional shared title bar and tracks whether the fragment is in the foreground. onCreateView
 * inflates getLayoutId, then calls readArguments. onViewCreated binds with ButterKnife unless
 * bindingDisabled is set, then calls initTitleBar and then the subclass's initData.
 * onActivityCreated applies the showTitle flag read from the arguments. On teardown the views are
 * unbound and pending API requests registered under this class name are dropped. Subclasses set
 * the title with setTitleBar and handle the title bar buttons by overriding onBackClick and
 * onRightClick.
 */
package com.elveza.crmapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.api.ApiClient;

public abstract class BaseFragment extends Fragment {

    @SuppressWarnings("FieldCanBeLocal")
    protected View rootView;

    /**
     * Key used with ApiClient to group and later remove this fragment's requests; all instances of
     * one class share it.
     */
    public final String className = this.getClass().getName();
    /**
     * Subclasses set this before onViewCreated to skip ButterKnife. It must keep the same value
     * until onDestroyView, which checks it again to decide whether to unbind.
     */
    protected boolean bindingDisabled = false;
    protected boolean showTitle = true;
    protected View titleBar;
    protected TextView titleView;
    protected LinearLayout titleBackLayout;
    protected ImageView titleRightIcon;
    protected LinearLayout titleRightLayout;
    protected TextView titleRightText;
    private Unbinder unbinder;
    private String pageName;
    private boolean active;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Called after inflating, so arguments can change showTitle before onActivityCreated
        // applies it.
        readArguments();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!bindingDisabled) {
            unbinder = ButterKnife.bind(this, view);
        }
        // initTitleBar runs before initData, so subclasses can already call setTitleBar from
        // initData.
        initTitleBar();
        initData(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (titleBar != null) {
            titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // active is true from onStart or onResume until onSaveInstanceState or onStop, so isActive
        // reports false as soon as state has been saved.
        active = true;
    }

    @Override
    public void onResume() {
        active = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        active = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        active = false;
        super.onStop();
    }

    public boolean isActive() {
        return active;
    }

    protected void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclass cleanup runs after the view hierarchy is torn down but before the bindings are
        // cleared.
        releaseResources();
        if (!bindingDisabled) {
            unbinder.unbind();
        }

    }

    @Override
    public void onDestroy() {
        // Drops outstanding API requests registered under className before the fragment goes away.
        ApiClient.removeDisposables(className);
        super.onDestroy();
        rootView = null;
    }

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * @return the layout resource id of the fragment
     */
    protected abstract int getLayoutId();

    /**
     * Contain logic for reading the information
     * contained in the arguments bundle attached to
     * this fragment.
     */
    protected void readArguments() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // A missing key defaults to true, so the title shows unless an argument turns it off.
            showTitle = bundle.getBoolean("isShowTitle", true);
        }
    }

    protected void initTitleBar() {
        titleBar = rootView.findViewById(R.id.activity_crm_titlebar);
        // Layouts without the shared title bar leave all title fields null, and setTitleBar then
        // does nothing.
        if (titleBar == null) {
            return;
        }
        titleView = (TextView) rootView.findViewById(R.id.crm_titlebar_title);
        titleRightText = (TextView) rootView.findViewById(R.id.crm_titlebar_title_right);
        titleRightIcon = (ImageView) rootView.findViewById(R.id.crm_titlebar_right_iv);
        titleBackLayout = (LinearLayout) rootView.findViewById(R.id.crm_titlebar_back_ll);
        titleRightLayout = (LinearLayout) rootView.findViewById(R.id.crm_titlebar_right_ll);

        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    public void setTitle2(String title) {
        setTitleBar(title, null);
    }

    public void setTitleBar(String title, String txt) {
        if (titleBar != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                // Titles longer than 14 characters drop to 12 sp, otherwise they use 17 sp; for
                // example, a 15-character title gets 12.
                if (title.length() > 14) {
                    titleView.setTextSize(12);
                } else {
                    titleView.setTextSize(17);
                }
            } else {
                titleView.setText("");
            }

            if (!TextUtils.isEmpty(txt)) {
                titleRightText.setText(txt);
                titleRightLayout.setVisibility(View.VISIBLE);
            } else {
                titleRightText.setText("");
                titleRightLayout.setVisibility(View.GONE);
            }
            // A fresh listener is attached on every call, even when the right area is hidden.
            titleRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
    }

    public void onBackClick() {
        closePage();
    }

    public void closePage() {
        // Closing the page finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void onRightClick() {

    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
