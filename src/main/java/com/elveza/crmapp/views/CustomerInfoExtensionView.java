/*
 * Shows a customer's Extension record in eight text fields. The constructor inflates
 * widget_custinfo_extension into this layout and binds the fields. setValue then copies the
 * record's values in, turning the two open flags into 是 or 否. With only a Context constructor it
 * is created in code, since XML inflation needs a constructor taking an AttributeSet.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.Extension;

/**
 * 客户信息中的展业信息
 */
public class CustomerInfoExtensionView extends RelativeLayout {
    @BindView(R.id.ex_date)
    TextView exDate;
    @BindView(R.id.ex_platform)
    TextView exPlatform;
    @BindView(R.id.ex_ttbstatus)
    TextView exTtb;
    @BindView(R.id.ex_bank)
    TextView exBank;
    @BindView(R.id.ex_rate)
    TextView exRate;
    @BindView(R.id.ex_isopenmr)
    TextView exIsopenmr;
    @BindView(R.id.ex_activity)
    TextView exActivity;
    @BindView(R.id.ex_isopencyb)
    TextView exIsopencyb;

    public CustomerInfoExtensionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null){
            inflater.inflate(R.layout.widget_custinfo_extension, this);
        }
        ButterKnife.bind(this);
    }

    /**
     * extension must not be null; its string values are shown as they are, and a null value shows
     * as empty text.
     */
    public void setValue(Extension extension) {
        exDate.setText(extension.getOADate());
        exPlatform.setText(extension.getOAChannel());
        exTtb.setText(extension.getTtbStatus());
        exBank.setText(extension.getBankCodeString());
        exRate.setText(extension.getCommissionRate());
        // Only the exact string "1" shows 是; null, empty or any other value shows 否.
        exIsopenmr.setText(TextUtils.equals(extension.getIsOpenMr(), "1")?"是":"否");
        exIsopencyb.setText(TextUtils.equals(extension.getIsOpenCYB(), "1")?"是":"否");
        exActivity.setText(extension.getLastActivity());
    }
}
