/*
 * Hosts the fan-group management screen. It reuses the fragment already in the content frame or
 * creates one, then adds it to that frame. It then builds the presenter, whose constructor passes
 * itself to the fragment through setPresenter, which the fragment's data loading depends on.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class FansGroupActivity extends BaseActivity {
    private GroupManagerFragment groupFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        // Looking in the frame first reuses a fragment the fragment manager restored, instead of
        // building a second instance.
        groupFragment = (GroupManagerFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (groupFragment == null) {
            groupFragment = GroupManagerFragment.newInstance();
        }
        addFragment(groupFragment, R.id.activity_simple_content_frame);//调用BaseActivity去加载fragment
        new GroupManagerPresenter(groupFragment, this);//连接数据中心和视图中心,用于加载数据
    }
}
