/*
 * Screen for editing a visit address. It shows the area and detail text passed in as extras, lets
 * the user pick a new area through AddressAboutCitySelectFragment, and returns both parts as
 * result extras when submit is tapped. It implements the dialog's callback so picks come back
 * here. The back arrow finishes without a result. Title bar and views are bound in onCreate, so
 * the extras are read and the fields filled once.
 */
package com.elveza.crmapp.module.customer.communication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * AppointmentAddressActivity
 * 沟通记录-填写详细地址
 */

public class AppointmentAddressActivity extends BaseActivity implements AddressAboutCitySelectFragment.AddressSelectCallback {

    //title bar
    private TextView titleLeft;
    private TextView title;
    private TextView titleRight;
    private LinearLayout titleRightLayout;

    /**
     * Values passed in by the caller; on submit they are fallbacks when nothing new was entered.
     */
    private String cityExtra;
    private String detailExtra;
    private RelativeLayout addressLayout;
    private TextView areaLabel;
    private TextView cityText;
    private EditText detailEdit;
    /**
     * Area picked in the dialog during this visit; on submit it wins over cityExtra.
     */
    private String selectedCity;

    private ProgressBar progressBar;

    /**
     * Guards against opening the dialog; both callbacks reset it under the activity's lock.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_address);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAddressSelected(String address) {
        // The value arrives as province name followed by city name, with no separator.
        selectedCity = address;
        cityText.setText(selectedCity);
        synchronized (this){
            loading = false;
        }
    }

    @Override
    public void onCancel() {
        synchronized (this){
            loading = false;
        }
    }

    /**
     * init title bar
     */
    private void initTitleBar(){
        titleLeft = (TextView) findViewById(R.id.crm_titlebar_title_left);
        title = (TextView) findViewById(R.id.crm_titlebar_title);
        titleRight = (TextView) findViewById(R.id.crm_titlebar_title_right);
        titleRightLayout = (LinearLayout) findViewById(R.id.crm_titlebar_right_ll);
        titleRightLayout.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.address_details_titlebar_str));
        titleRight.setText(getResources().getString(R.string.crm_submit));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectDetailAddressIntent = new Intent();
                // Priority for the area: the picked value, trimmed; then the passed-in area; then
                // "". The key is therefore always present.
                if(selectedCity != null){
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_CITY", selectedCity.trim());
                } else if(!TextUtils.isEmpty(cityExtra)) {
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_CITY", cityExtra);
                } else{
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_CITY", "");
                }

                // Detail follows the same order: the typed text, then the passed-in detail, then
                // "". A field the user cleared falls back to the passed-in detail.
                if (!TextUtils.isEmpty(detailEdit.getText().toString())) {
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_DETAIL", detailEdit.getText().toString());
                } else if(!TextUtils.isEmpty(detailExtra)){
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_DETAIL", detailExtra);
                } else {
                    selectDetailAddressIntent.putExtra("COMMUNICATION_ADDRESS_DETAIL", "");
                }

                // The caller reads both COMMUNICATION_ADDRESS_* keys from this result.
                setResult(RESULT_OK, selectDetailAddressIntent);
                finish();
            }
        });
    }

    /**
     * init views
     */
    private void initViews(){
        // Extras supplied by the caller under CITY_ADDRESS_CALLBACK and DETAIL_ADDRESS_CALLBACK.
        Bundle bundle = getIntent().getExtras();
        cityExtra = bundle.getString("CITY_ADDRESS_CALLBACK");
        detailExtra = bundle.getString("DETAIL_ADDRESS_CALLBACK");
        addressLayout = (RelativeLayout) findViewById(R.id.address_select_item);
        cityText = (TextView) findViewById(R.id.item_recycler_view_reminding_subtitle1);
        areaLabel = (TextView) findViewById(R.id.item_recycler_view_reminding_title);
        detailEdit = (EditText) findViewById(R.id.edt_address_detail);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // With no passed-in area, a placeholder prompt is shown instead.
        if(!TextUtils.isEmpty(cityExtra)){
            cityText.setText(cityExtra);
        } else {
            cityText.setText("请选择");
        }

        if (!TextUtils.isEmpty(detailExtra)) {
            detailEdit.setText(detailExtra);
        } else {
            detailEdit.setHint(getResources().getString(R.string.address_details_input_hints_str));
        }

        areaLabel.setText("所在地区");

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each allowed tap creates and shows a new dialog instance under a fixed tag.
                if(!loading){
                    loading = true;
                    AddressAboutCitySelectFragment addressAboutCitySelectFragment = new AddressAboutCitySelectFragment();
                    addressAboutCitySelectFragment.show(getSupportFragmentManager(), "AddressAboutCitySelectFragment");
                }
            }
        });
    }
}
