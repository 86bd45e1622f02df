/*
 * Hosts the filter-result screen: it reads a customer list and two filter strings from the
 * launching Intent and passes them to a CustomerFilterResultFragment as its arguments. It then
 * attaches that fragment to the content frame and builds a presenter with the fragment as its
 * view. The presenter is created only after the fragment has been added.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.bean.CustomerItem;

import java.util.ArrayList;

public class CustomerFilterResultActivity extends BaseActivity {

    private CustomerFilterResultFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        ArrayList<CustomerItem> customerList = intent.getParcelableArrayListExtra("FILTER");
        String assetType = intent.getStringExtra("FILTER_assetType");
        String stockNum = intent.getStringExtra("FILTER_stockNum");
        // A fragment already in the frame, such as one the fragment manager restored after the
        // activity was recreated, is reused and keeps the arguments it was first given; only a new
        // fragment gets the bundle built from this Intent.
        fragment = (CustomerFilterResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_simple_content_frame);
        if (fragment == null) {
            fragment = CustomerFilterResultFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("FILTER", customerList);
            bundle.putString("FILTER_assetType", assetType);
            bundle.putString("FILTER_stockNum", stockNum);
            fragment.setArguments(bundle);
        }
        addFragment(fragment, R.id.activity_simple_content_frame);
        // The presenter is not stored in a field here; the fragment reaches it only through
        // setPresenter.
        new CustomerFilterResultPresenterImpl(fragment, this);
    }
}
