/*
 * Builds the native variant of the counselor screen with the same title bar and three-tab pager.
 * The first-answer list and the fans list each get their own presenter, but the middle tab holds
 * the chat list fragment supplied by IMClient instead of a web view page. initData creates the
 * pages in tab order and hands them, together with tabTitles, to the pager adapter. It then links
 * the tab layout and widens the tab touch areas by reflection. Selecting the first tab asks that
 * page to refresh. No bus subscription or user-info callback is set up here.
 */
package com.elveza.crmapp.module.counselor;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.V4FragmentPagerAdapter;
import com.elveza.crmapp.module.counselor.fans.FansFragment;
import com.elveza.crmapp.module.counselor.fans.FansPresenter;
import com.elveza.crmapp.module.counselor.im.IMWebViewFragment;
import com.elveza.crmapp.module.counselor.issues.FirstAnsweFragment;
import com.elveza.crmapp.module.counselor.issues.IssuesPresenter;
import com.elveza.crmapp.module.im.IMClient;
import com.elveza.crmapp.views.NoScrollViewPager;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Native用户咨询
 */

public class CounselorNativeFragment extends BaseFragment implements CounselorContract.View2{

    String[] tabTitles = {"抢答", "私信", "粉丝"};
    @BindView(R.id.crm_titlebar_title)
    TextView mTitle;
    @BindView(R.id.crm_titlebar_back_ll)
    LinearLayout mBackLayout;
    @BindView(R.id.tl_counselor)
    TabLayout mTabLayout;
    @BindView(R.id.vp_counselor)
    NoScrollViewPager mVP;

    CounselorContract.Presenter presenter;
    /**
     * Typed as Fragment so the page list can hold the chat list page returned by IMClient as well
     * as BaseFragment pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    IMWebViewFragment imFragment = null;
    private FirstAnsweFragment firstAnswerFragment = null;
    private FansFragment fansFragment = null;
    private Disposable subscription;

    /**
     * Creates an instance with no arguments. All setup happens later in initData.
     */
    public static CounselorNativeFragment newInstance() {
        return new CounselorNativeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_counselor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitle.setText("用户咨询");
        mBackLayout.setVisibility(View.GONE);

        // The presenter's constructor calls setPresenter on this fragment, which fills the
        // presenter field.
        new CounselorPresenterImpl(this, getActivity());
        mVP.setNoScroll(false);


        // The index alone decides which page is built, so reordering tabTitles changes the page
        // each tab shows.
        for (int i=0;i<tabTitles.length;i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            if(i==0){
                firstAnswerFragment = FirstAnsweFragment.newInstance();
                // 创建Presenter并绑定View
                new IssuesPresenter(firstAnswerFragment,getActivity());
                fragments.add(firstAnswerFragment);
            } else if (i==1){
                // The chat list page comes from IMClient's getInstance, so this fragment neither
                // creates it nor gives it a presenter.
                fragments.add(IMClient.getInstance().getChatListFragment());
            }else if(i==2){
                fansFragment = FansFragment.newInstance();
                new FansPresenter(fansFragment, getActivity());
                fragments.add(fansFragment);
            }
        }
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滚动时触发
            }

            @Override
            public void onPageSelected(int position) {
                //当页面选中时触发
                if(position == 0){
                    firstAnswerFragment.refreshData();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                //页面的滚动状态发生改变时触发
            }
        });
        // Unlike the web view variant, the titles array is passed to the adapter together with the
        // pages.
        V4FragmentPagerAdapter adapter = new V4FragmentPagerAdapter(getChildFragmentManager(),fragments,tabTitles);
        // A limit of 3 keeps every page alive, so refreshData on tab 0 acts on a page that already
        // exists.
        mVP.setOffscreenPageLimit(fragments.size());
        mVP.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVP);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Must run after setupWithViewPager, which replaces the tab views this method edits.
        adjustTabStripPadding();

    }

    /**
     * 调整tab点击区域
     */
    private void adjustTabStripPadding(){
        //利用java反射，调整tab的开始结束padding为0
        Class<?> tabLayoutClass = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            // If the TabLayout in use lacks this private field, the caught exception leaves the
            // tabs with their default layout.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            llTab = (LinearLayout) tabStrip.get(mTabLayout);
            for (int i = 0;i<llTab.getChildCount();i++){
                View child = llTab.getChildAt(i);
                child.setPadding(0,0,0,0);
                int childwidth = child.getWidth();
                AppLog.debug("childwidth == "+childwidth);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // For a 1080px screen where dp2px(40) returns 120, each tab gets (1080 - 360) / 6
                // = 120px on each side. The factor 3 assumes three tabs.
                params.setMarginStart((DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40) * 3) / 6);
                params.setMarginEnd((DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40) * 3) / 6);
                child.setLayoutParams(params);
                child.invalidate();

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(CounselorContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    @OnClick({R.id.crm_titlebar_title
    })
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Only hides the keyboard. A null activity or no focused view causes a NullPointerException,
     * which is logged.
     */
    @Override
    public void onBackClick() {
        //隐藏键盘
        try{
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (NullPointerException e){
            AppLog.error(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes this a no-op when no subscription is held.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

}
