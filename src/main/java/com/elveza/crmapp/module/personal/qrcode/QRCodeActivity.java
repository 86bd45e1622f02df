/*
 * Opens the QR-code screen. It reads the advisor name from the NAME intent extra and, when no
 * fragment is already in the frame, creates one with that name as its argument. It then adds the
 * fragment and wires a new presenter to it, with this activity as Context.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {

    private QRCodeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        String advisorName = getIntent().getStringExtra("NAME");

        fragment = (QRCodeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_simple_content_frame);
        // A restored fragment keeps its saved arguments, so the NAME bundle is built only for a
        // new fragment.
        if (fragment == null) {
            fragment = QRCodeFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("NAME", advisorName);
            fragment.setArguments(bundle);
        }
        addFragment(fragment, R.id.activity_simple_content_frame);
        new QrCodePresenter(fragment, this);
    }

}
