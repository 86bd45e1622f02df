/*
 * Shows customers on two pages, dev and assign, with title buttons and a bottom sort sheet.
 * onActivityCreated builds one page fragment per tab, attaches a CustomerItemPresenterImpl to each
 * and sets its type, then puts both into a ViewPager. The tab buttons move the pager, and the
 * pager listener updates the buttons through selectTab, so the highlight follows the page whether
 * it changed by tap or swipe. Choosing a sort in the sheet updates the search label and sends the
 * same key to both presenters, so both lists are sorted alike.
 */
package com.elveza.crmapp.module.customer.all;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BaseFragmentPagerAdapter;
import com.elveza.crmapp.module.customer.CustomerSortField;
import com.elveza.crmapp.module.customer.all.item.CustomerAllItemAssignFragment;
import com.elveza.crmapp.module.customer.all.item.CustomerAllItemDevFragment;
import com.elveza.crmapp.module.customer.all.item.CustomerItemPresenterImpl;

import java.util.ArrayList;

public class CustomerAllFragment extends BaseFragment {
    public static CustomerAllFragment newInstance() {
        return new CustomerAllFragment();
    }
    // view初始化
    @BindView(R.id.crm_titlebar_title_dev)
    Button devBtn;
    @BindView(R.id.crm_titlebar_title_assign)
    Button assignBtn;
    @BindView(R.id.fragment_customer_all_search_tv)
    TextView searchTv;
    @BindView(R.id.fragment_customer_all_viewpager)
    ViewPager viewPager;
    /**
     * Kept across view rebuilds so onActivityCreated creates each page fragment and its presenter
     * only once.
     */
    private CustomerAllItemDevFragment devFragment;
    private CustomerAllItemAssignFragment assignFragment;
    /**
     * Index of the highlighted tab, 0 for dev and 1 for assign; it also sets the pager's starting
     * page.
     */
    private int selectedTab = 0;
    /**
     * Key of the last sort chosen in the sheet; it stays empty until the user picks one.
     */
    private String selectedFilter = "";
    /**
     * Built on the first showFilterDialog call and reused afterwards, so the sheet and its
     * listeners are created only once.
     */
    private Dialog filterDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_all;
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Restores the button highlight for selectedTab, which starts at 0, so the dev button is
        // selected first.
        selectTab(selectedTab);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        if(devFragment == null ) {

            devFragment = CustomerAllItemDevFragment.newInstance();
            // the presenter registers itself with the fragment
            new CustomerItemPresenterImpl(devFragment,getActivity());
            // Type 0 makes this presenter request DEV customers; type 1 below makes the other
            // request ASSIGN customers.
            devFragment.presenter.setType(0);

        }

        if(assignFragment == null ) {

            assignFragment = CustomerAllItemAssignFragment.newInstance();
            new CustomerItemPresenterImpl(assignFragment,getActivity());
            assignFragment.presenter.setType(1);
        }

        // The order must match the tab indexes used by onClick and selectTab: 0 for dev, 1 for
        // assign.
        fragments.add(devFragment);
        fragments.add(assignFragment);


        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page fragments attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new CustomerAllPagerChangeListener());
        // Opens the page for selectedTab; later page changes reach selectTab through the listener
        // added above.
        viewPager.setCurrentItem(selectedTab);

    }

    @OnClick({  R.id.fragment_customer_all_search_ll ,R.id.crm_titlebar_title_dev, R.id.crm_titlebar_title_assign})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_customer_all_search_ll:
                showFilterDialog();
                break;

            case R.id.crm_titlebar_title_dev:
                        // Only moves the pager; the button highlight changes when onPageSelected
                        // calls selectTab.
                        viewPager.setCurrentItem(0);
                break;

            case R.id.crm_titlebar_title_assign:
                        viewPager.setCurrentItem(1);
                break;
        }

    }

    /**
     * Selects exactly one of the two buttons for index 0 or 1; any other index leaves the buttons
     * as they are but is still stored.
     */
    private void selectTab(int index) {
        if (index == 0) {
            devBtn.setSelected(true);
            assignBtn.setSelected(false);
        }  else if(index== 1) {
            assignBtn.setSelected(true);
            devBtn.setSelected(false);
        }

        selectedTab = index;
    }

    public class CustomerAllPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                // Only the two known pages change the tab; other positions are ignored.
                case 1:
                    selectTab(position);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    void showFilterDialog() {
        if ( filterDialog== null) {
            filterDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            // Inflated with a null parent, so the sheet's size comes from the window parameters
            // set below.
            View vw = LayoutInflater.from(getActivity()).inflate(R.layout.layout_customer_all_filter, null);
            TextView assetsTv = (TextView) vw.findViewById(R.id.layout_customer_all_filter_by_assets_tv);
            TextView volumeTv = (TextView) vw.findViewById(R.id.layout_customer_all_filter_by_volume_tv);
            TextView dateTv = (TextView) vw.findViewById(R.id.layout_customer_all_filter_by_date_tv);
            TextView commissionTv = (TextView) vw.findViewById(R.id.layout_customer_all_filter_by_commission_tv);

            // One listener serves all four options, and each case runs the same steps in order:
            // set the label, store the key, reload both lists, close the sheet.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.layout_customer_all_filter_by_assets_tv:
                            searchTv.setText(getResources().getText(R.string.crm_customer_all_filter_by_assets));
                            // For example, tapping the assets option stores ASSET's key, and
                            // applyFilter sends that key to both presenters.
                            selectedFilter = CustomerSortField.ASSET.getName();
                            applyFilter(selectedFilter);
                            filterDialog.dismiss();
                            android.util.Log.d("mDialog", "dismiss");
                            break;
                        case R.id.layout_customer_all_filter_by_date_tv:
                            searchTv.setText(getResources().getText(R.string.crm_customer_all_filter_by_date_sz));
                            selectedFilter = CustomerSortField.DATESZ.getName();
                            applyFilter(selectedFilter);
                            filterDialog.dismiss();
                            android.util.Log.d("mDialog", "dismiss");
                            break;
                        case R.id.layout_customer_all_filter_by_commission_tv:
                            searchTv.setText(getResources().getText(R.string.crm_customer_all_filter_by_commission));
                            selectedFilter = CustomerSortField.YEARQYJ.getName();
                            applyFilter(selectedFilter);
                            filterDialog.dismiss();
                            android.util.Log.d("mDialog", "dismiss");
                            break;
                        case R.id.layout_customer_all_filter_by_volume_tv:
                            searchTv.setText(getResources().getText(R.string.crm_customer_all_filter_by_volume));
                            selectedFilter = CustomerSortField.YEARTRADEVOL.getName();
                            applyFilter(selectedFilter);
                            filterDialog.dismiss();
                            android.util.Log.d("mDialog", "dismiss");
                            break;
                        default:
                            break;
                    }
                }
            };

            assetsTv.setOnClickListener(listener);
            volumeTv.setOnClickListener(listener);
            dateTv.setOnClickListener(listener);
            commissionTv.setOnClickListener(listener);

            filterDialog.setContentView(vw);
            Window wd = filterDialog.getWindow();
            // Bottom gravity, full width and wrapped height make the dialog sit as a sheet along
            // the bottom edge of the screen.
            wd.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = wd.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wd.setAttributes(params);
        }
        filterDialog.show();
    }

    /**
     * Needs both page fragments from onActivityCreated, since devFragment is null before then;
     * each presenter's clearState runs before its applyFilter, so its own state is reset before
     * the new request is built.
     */
    void applyFilter(String field) {
        devFragment.presenter.clearState();
        devFragment.presenter.applyFilter(field);
        assignFragment.presenter.clearState();
        assignFragment.presenter.applyFilter(field);
    }
}
