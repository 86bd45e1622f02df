/*
 * Builds the main screen as a tab bar paired with a ViewPager of fragments. The consultant tab and
 * page are added only when the stored authorities contain "CrmAppConsultant". Because
 * setupViewPager and setupTabs test the same condition, tab positions line up with pager
 * positions, and selecting a tab moves the pager to that index. Once the UI exists, a QR code is
 * requested; the response is saved in preferences and its photo URL is posted on the RxBus.
 */
package com.elveza.crmapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.QRCodeResp;
import com.elveza.crmapp.module.counselor.CounselorNativeFragment;
import com.elveza.crmapp.module.home.HomeFragment;
import com.elveza.crmapp.module.personal.PersonalFragment;
import com.elveza.crmapp.module.task.TaskFragment;
import com.elveza.crmapp.rxbus.MessageEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.views.TabView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_main_nav)
    TabLayout mTabNav;
    @BindView(R.id.vp_fragments)
    ViewPager mVPFragments;
    @BindView(R.id.container)
    RelativeLayout mContainer;

    private CounselorNativeFragment counselorFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views come from that layout, and
        // must precede the setup calls that use them.
        ButterKnife.bind(this);

        setupViewPager();

        setupTabs();

        // The request is asynchronous; the result arrives later in the observer callbacks.
        loadQrCode();
    }

    private void setupTabs() {
        // Tab for home
        mTabNav.addTab(mTabNav.newTab().setCustomView(new TabView(this, R.drawable.ic_home, "我的首页")));
        // Tab for consultant
        if (PreferenceUtils.getInstance().getAuthorities().contains("CrmAppConsultant")) {
            // Tab order must match the fragment order in setupViewPager. With the role, the
            // indexes are home 0, consultant 1, task 2, personal 3. Without it, task moves to 1
            // and personal to 2.
            mTabNav.addTab(mTabNav.newTab().setCustomView(new TabView(this, R.drawable.ic_counselor, "用户咨询")));
        }
        // Tab for task
        mTabNav.addTab(mTabNav.newTab().setCustomView(new TabView(this, R.drawable.ic_task, "我的任务")));
        // Tab for personal center
        mTabNav.addTab(mTabNav.newTab().setCustomView(new TabView(this, R.drawable.ic_personal, "个人中心")));

        // Only selection matters; tab position is used directly as the pager index.
        mTabNav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVPFragments.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    private void setupViewPager() {

        // Capacity 4 is the largest number of pages this method adds.
        final ArrayList<Fragment> fragments = new ArrayList<>(4);

        fragments.add(HomeFragment.newInstance());

        if (PreferenceUtils.getInstance().getAuthorities().contains("CrmAppConsultant")) {
            // Kept in a field; it stays null when the consultant role is absent.
            counselorFragment = CounselorNativeFragment.newInstance();
            fragments.add(counselorFragment);
        }

        fragments.add(TaskFragment.newInstance());

        fragments.add(PersonalFragment.newInstance());

        // The adapter hands out the prebuilt instances, and its count is 3 or 4 depending on the
        // role.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mVPFragments.setAdapter(adapter);
        // A limit of 3 keeps every page, at most four, alive beside the current one, so swiping
        // never recreates a fragment.
        mVPFragments.setOffscreenPageLimit(3);
    }

    private void loadQrCode() {
        ApiClient.getInstance().getQRCode(getClass().getName(), new BaseObserver() {

            @Override
            protected void onResult(final Object result) {
                // The cast assumes the API delivers a QRCodeResp for this request.
                handleQrCode((QRCodeResp) result);
            }

            protected void handleQrCode(final QRCodeResp response) {
                Logger.d(response);
                // Saved before the event is posted, so a subscriber that reads preferences on that
                // event sees the new values.
                PreferenceUtils.getInstance().saveQrCode(response);
                RxBus.getInstance().post(new MessageEvent(response.getPhotoUrl()));
            }

            @Override
            protected void onFailed(final ExceptionHandler.ResponseThrowable ex) {
                // Failure is only logged; preferences keep their previous QR data.
                Logger.e(ex.message);
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
