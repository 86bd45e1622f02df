/*
 * Loads fans in two stages. It first fetches the group list and appends an ungrouped entry, then
 * starts one followings request per group, all at once. Results are collected by group index and
 * handed to FansFragment.showFans only after every request has finished, whether it succeeded or
 * failed.
 */
package com.elveza.crmapp.module.counselor.fans;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.GroupFollowings;
import com.elveza.crmapp.data.bean.GroupRelations;
import com.elveza.crmapp.data.bean.HttpResp;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝：先取分组，再按分组取各组的关注用户
 */
public class FansPresenter {

    private FansFragment view;
    private Context context;

    public FansPresenter(FansFragment view, Context context) {
        // The fragment receives this presenter in the constructor, before anything can call
        // loadFans.
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    public void loadFans() {
        ApiClient.getInstance().getGroupRelations(view.className, new BaseObserver<List<GroupRelations>>() {
            @Override
            protected void onResult(List<GroupRelations> groups) {
                // 未分组的粉丝在分组 "" 下，与用户画像里的“未分组”一致
                groups.add(new GroupRelations("", "未分组"));
                loadFollowings(groups);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                ToastUtils.show(e.message);
            }
        });
    }

    /**
     * 各组的结果按分组顺序放回，全部返回后一起交给界面
     */
    private void loadFollowings(final List<GroupRelations> groups) {
        final List<List<GroupFollowings>> followings = new ArrayList<>();
        // A one-element array lets the anonymous observers share a counter that starts at the
        // number of groups. Since loadFans always appends one group, the count starts at 1 or
        // more, and the callback that brings it to zero shows the data.
        final int[] pending = {groups.size()};
        for (int i = 0; i < groups.size(); i++) {
            // Each group's list is added before its request starts, so a callback for index i
            // always finds followings.get(i).
            followings.add(new ArrayList<GroupFollowings>());
            final int index = i;
            ApiClient.getInstance().getFollowings(view.className, groups.get(i).getEid(),
                    new BaseObserver<HttpResp<List<GroupFollowings>>>() {
                        @Override
                        protected void onResult(HttpResp<List<GroupFollowings>> resp) {
                            if (resp.getData() != null) {
                                // A null payload leaves that group's list empty instead of
                                // failing.
                                followings.get(index).addAll(resp.getData());
                            }
                            done();
                        }

                        @Override
                        protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                            ToastUtils.show(e.message);
                            // A failed group still counts as done, so one error cannot keep the
                            // others from being shown; its list simply stays empty.
                            done();
                        }

                        private void done() {
                            if (--pending[0] == 0) {
                                view.showFans(groups, followings);
                            }
                        }
                    });
        }
    }
}
