/*
 * Debug screen that lists every config theme and its items in an expandable list, with one tab per
 * value source. Selecting a tab tells the adapter which value to show. A local broadcast sent
 * after an edit is applied makes the list refresh on the main thread. onDestroy unregisters the
 * receiver and clears the loaded wrappers.
 */
package com.elveza.android.imessage.config.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMBaseActivity;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.config.EmIMConfigManager;

import java.util.LinkedList;

public class EmIMDebugActivity extends EmIMBaseActivity {
  /**
   * Tab positions: titles are added in this order, so each INDEX_* equals the position TabLayout
   * reports for its tab.
   */
  public static final int INDEX_CURRENT = 0;
  public static final int INDEX_FILE = 1;
  public static final int INDEX_DEFAULT = 2;
  public static final int INDEX_TEST = 3;
  public static final int INDEX_LOG = 4;
  /**
   * Must match the action the adapter broadcasts after applying an edit, or the list will not
   * refresh.
   */
  private static final String BROADCAST_KEY = "KEY_BROARDCAST";
  private final String[] titles = {"当前应用配置", "文件配置", "默认配置", "测试配置", "Log配置"};
  private int currentPosition = 0;
  private EmIMDebugAdapter mAdapter;
  private LinkedList<EmIMConfigWrapper> mAllConfig;
  /**
   * A main-looper handler keeps notifyDataSetInvalidated on the UI thread whatever thread delivers
   * the broadcast, and the message code is ignored.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      mAdapter.notifyDataSetInvalidated();
    }
  };

  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      mHandler.sendEmptyMessage(999);
    }
  };

  private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout
      .OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      currentPosition = tab.getPosition();
      mAdapter.setSelectTabPosition(currentPosition);
      // Invalidating forces every visible row to be rebound with the newly selected source.
      mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.emim_activity_debug);
    TabLayout tableLayout = findViewById(R.id.config_tab);
    for (String title : titles) {
      TabLayout.Tab tab = tableLayout.newTab();
      tab.setText(title);
      tableLayout.addTab(tab);
    }
    tableLayout.addOnTabSelectedListener(mOnTabSelectedListener);
    mAllConfig = EmIMConfigManager.getAllConfig();
    mAdapter = new EmIMDebugAdapter(mAllConfig);
    ExpandableListView listView = findViewById(R.id.emim_config_list);
    listView.setAdapter(mAdapter);
    currentPosition = 0;
    IntentFilter intentFilter = new IntentFilter(BROADCAST_KEY);
    EmIMLocalBroadcastUtil.registerReceiver(this, mBroadcastReceiver, intentFilter);
  }

  @Override
  protected void onDestroy() {
    EmIMLocalBroadcastUtil.unregisterReceiver(this, mBroadcastReceiver);
    // Clears each wrapper's item list and then the list of wrappers itself, dropping what this
    // screen loaded.
    for (EmIMConfigWrapper config : mAllConfig) {
      config.getItems().clear();
    }
    mAllConfig.clear();
    super.onDestroy();
  }

}
