/*
 * Hosts the drafts list screen. It reuses the fragment the fragment manager already holds in the
 * frame, or makes a new one, and attaches a new presenter to it. It then marks the fragment
 * visible so that its first load starts.
 */
package com.elveza.crmapp.module.announcement.drafts;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class AnnouncementDraftsActivity extends BaseActivity{
    private AnnouncementDraftsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        fragment = ((AnnouncementDraftsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame));
        if(fragment == null){
            fragment = AnnouncementDraftsFragment.newInstance();
        }
        addFragment(fragment, R.id.activity_simple_content_frame);
        // This must run before the visibility call below, because that call makes the fragment
        // call presenter.reset(). The created object is not kept here.
        new AnnouncementDraftsPresenter(fragment, this);
        // no pager here to tell the fragment it is shown (its list loads then)
        fragment.setUserVisibleHint(true);
    }

}
