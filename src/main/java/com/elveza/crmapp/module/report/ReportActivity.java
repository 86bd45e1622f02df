/*
 * Shows the report menu: four entries share one click handler, the trade entry is visible only
 * when preferences grant the trade report permission, and only tapping it opens a screen,
 * TransactionActivity.
 */
package com.elveza.crmapp.module.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.module.report.transaction.TransactionActivity;
import com.elveza.crmapp.util.PreferenceUtils;

public class ReportActivity extends SingleFragmentActivity implements View.OnClickListener {
    TextView openAccountView;
    TextView tradeView;
    TextView marginView;
    TextView kpiView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar("我的报表", null, null);

        // Inflated without a parent, so the inflater builds no layout params from the root
        // element's layout_ attributes.
        LinearLayout report_container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_report, null);

        openAccountView = (TextView) report_container.findViewById(R.id.tv_open_account);
        tradeView = (TextView) report_container.findViewById(R.id.tv_trade);
        marginView = (TextView) report_container.findViewById(R.id.tv_margin);
        kpiView = (TextView) report_container.findViewById(R.id.tv_kpi);


        addToFrame(report_container);

        openAccountView.setOnClickListener(this);
        tradeView.setOnClickListener(this);
        marginView.setOnClickListener(this);
        kpiView.setOnClickListener(this);

        // Visibility is read only once, here, so a permission change stored later shows only when
        // the activity is created again.
        refreshTradeVisibility();

    }

    private void refreshTradeVisibility() {
        tradeView.setVisibility(PreferenceUtils.getInstance().isPermReportTrade() ? View.VISIBLE :View.GONE);
    }


    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    public void onClick(View view) {
        // super.onClick runs before the switch; the open account, margin and KPI entries reach the
        // switch but match no case, so tapping them does nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_trade:
                openActivity(TransactionActivity.class);
                break;
        }
    }
}
