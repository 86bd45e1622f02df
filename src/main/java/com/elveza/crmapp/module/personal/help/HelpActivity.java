/*
 * Hosts HelpFragment in the simple frame layout and pairs it with a HelpPresenterImpl. onCreate
 * reuses a fragment already present in the container, for example after recreation, or creates a
 * new one.
 */
package com.elveza.crmapp.module.personal.help;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    private HelpFragment helpFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        helpFragment = (HelpFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (helpFragment == null) {
            helpFragment = HelpFragment.newInstance();
        }
        addFragment(helpFragment, R.id.activity_simple_content_frame);

        // The returned instance is not stored here; its constructor links it to the fragment
        // through setPresenter.
        new HelpPresenterImpl(helpFragment, HelpActivity.this);
    }
}
