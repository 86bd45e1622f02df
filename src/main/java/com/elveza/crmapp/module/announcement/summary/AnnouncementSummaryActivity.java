/*
 * Hosts the summary list screen. It takes the fragment already in the frame, or creates one, then
 * attaches a new presenter and marks the fragment visible so that loading begins.
 */
package com.elveza.crmapp.module.announcement.summary;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class AnnouncementSummaryActivity extends BaseActivity{
    private AnnouncementSummaryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        fragment = ((AnnouncementSummaryFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame));
        if(fragment == null){
            fragment = AnnouncementSummaryFragment.newInstance();
        }
        addFragment(fragment, R.id.activity_simple_content_frame);
        // This comes before the visibility call below, which makes the fragment call
        // presenter.reset(). The presenter object is not stored here.
        new AnnouncementSummaryPresenter(fragment, this);
        // no pager here to tell the fragment it is shown (its list loads then)
        fragment.setUserVisibleHint(true);
    }

}
