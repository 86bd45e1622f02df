/*
 * Hosts the user persona detail screen. It reads the persona id and name from the launching intent
 * and hands them to a PersonasFragment as arguments, reusing a fragment already in the content
 * frame. It then creates the PersonasPresenter that drives that fragment.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * 画像二级页面
 */

public class PersonasActivity extends BaseActivity{
    /**
     * Intent extra and fragment argument key for the persona's user id; the fragment reads the
     * same key back.
     */
    public static String EXTRA_PERSONAS_ID = "PersonasID";
    public static String EXTRA_PERSONAS_NAME = "PersonasName";

    private PersonasFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);

        ButterKnife.bind(this);

        //2.加载Fragment
        Intent intent = getIntent();
        String id = intent.getStringExtra(EXTRA_PERSONAS_ID);
        String name = intent.getStringExtra(EXTRA_PERSONAS_NAME);
        // After recreation the fragment manager may already hold the fragment, so a new one is
        // built only when none is found.
        fragment = (PersonasFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);

        if (fragment == null) {
            fragment = PersonasFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(EXTRA_PERSONAS_ID, id);
            args.putString(EXTRA_PERSONAS_NAME, name);
            fragment.setArguments(args);
        }

        addFragment(fragment, R.id.activity_simple_content_frame);

        // Constructing the presenter registers it with the fragment through setPresenter; the
        // fragment's initData dereferences that presenter, so it must be attached before initData
        // runs.
        new PersonasPresenter(fragment, this);
    }


}
