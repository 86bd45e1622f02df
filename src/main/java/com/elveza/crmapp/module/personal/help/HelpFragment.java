/*
 * Shows the help screen, whose single button opens a fixed web address with an ACTION_VIEW intent,
 * so any app that handles that URI can open it. The button listener is set in initTitleBar, so
 * btnDownload must already be bound when that runs. The title is set once the host activity has
 * been created, and initData does nothing. The presenter is received through setPresenter and
 * kept, but nothing here calls it.
 */
package com.elveza.crmapp.module.personal.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;

public class HelpFragment extends BaseFragment implements HelpContract.HelpView {
    private HelpContract.HelpPresenter presenter;
    @BindView(R.id.btn_download)
    Button btnDownload;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        btnDownload.setOnClickListener(v -> {
            // the system property crm.server points it to another server (path kept)
            String server = System.getProperty("crm.server");
            Uri uri = Uri.parse(server == null ? "https://staffapi.example//certFile" : server + "/certFile");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2("帮助");
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // An argument that is not a HelpPresenter makes this cast throw ClassCastException.
        this.presenter = ObjectUtils.requireNonNull((HelpContract.HelpPresenter) presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }
}
