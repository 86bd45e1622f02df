/*
 * Shows the fan-group list and carries out the user's add and delete actions through the
 * presenter. initData asks the presenter for groups and shows a loading indicator. Each showGroups
 * call builds a new adapter with a header, which opens the add dialog, and a footer. An add or
 * delete goes out through the presenter, and on success the presenter calls onAddSuccess or
 * onDeleteSuccess, which reload the list. The add dialog is kept in a field so that the success
 * and error callbacks can dismiss it.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.GroupInfoForDataEntity;
import com.elveza.crmapp.module.common.CommonDialog;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;

import java.util.List;

public class GroupManagerFragment extends BaseFragment implements GroupManagerContract.GroupView {
    @BindView(R.id.crm_titlebar_title)
    TextView mTitle;
    @BindView(R.id.crm_titlebar_back_ll)
    LinearLayout mBackLayout;
    @BindView(R.id.crm_titlebar_right_ll)
    LinearLayout mFinishLayout;
    private GroupManagerContract.GroupPresenter presenter;
    /**
     * Returned by getRequestTag; the presenter passes it with every ApiClient request.
     */
    private String pageName2 = "GroupManagerFragment";
    private GMHeaderAndFooterAdapter adapter;
    private Dialog dialog;
    private RecyclerView recyclerView;

    public static GroupManagerFragment newInstance() {
        return new GroupManagerFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar(getString(R.string.crm_fans_group_title), getString(R.string.crm_fans_group_done));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_manager;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    /* (non-Javadoc)
     * @see com.elveza.crmapp.base.BaseFragment#onRightClick()
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right title-bar button ("done") closes the whole activity.
        getActivity().finish();
    }

    @Override
    protected void initData(Bundle argument) {
        // Needs the presenter that setPresenter stored; showGroups or the presenter's failure
        // handler dismisses this loading indicator.
        presenter.loadGroups();
        LoadingHelper.show(getContext());
    }

    @Override
    protected void readArguments(){
        super.readArguments();
    }

    @Override
    public void setPresenter(GroupManagerContract.GroupPresenter presenter) {
        // Rejects a null presenter at once rather than failing later in initData.
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return pageName2;
    }

    @Override
    public void showError(String msg) {
        // Closes the add dialog if it is open, so a failed add leaves only the toast.
        if (dialog != null) {
            if (dialog.isShowing()) {  //添加分组弹框显示时将其关闭
                dialog.dismiss();
            }
        }

        ToastUtils.show(msg);
    }

    /*显示分组列表
     * @see com.elveza.crmapp.module.counselor.fans.group.GroupManagerContract.GroupView#showGroups(java.util.List)
     */
    @Override
    public void showGroups(final List<GroupInfoForDataEntity> groups) {
        LoadingHelper.dismiss(getContext());
        // set a vertical layoutManager
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list view is found through the activity, and a new layout manager and adapter
        // replace the old ones on every reload.
        recyclerView =(RecyclerView)getActivity().findViewById(R.id.group_list_rv);
        recyclerView.setLayoutManager(linearLayoutManager);
        // create an adapter
        adapter = new GMHeaderAndFooterAdapter(getActivity(), groups);
        adapter.setItemListener(new GroupItemListener() {

            @Override
            public void onHeaderClick(View view) {
                showAddGroupDialog();
            }

            @Override
            public void onDeleteClick(View view, int position) {
                //点击时删除
                final Long eid=groups.get(position-1 ).getEid();
                // Any followings value other than an empty string, null included, asks for
                // confirmation before deleting. An empty string deletes at once.
                if(!"".equals(groups.get(position -1).getFollowings())){  //当前分组有关注人时，点击后弹框
                    CommonDialog.showStandardDialog(getActivity(), getString(R.string.crm_fans_group_delete_dialog_title), getString(R.string.crm_fans_group_delete_dialog_content), getString(R.string.crm_fans_group_delete), getString(R.string.crm_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.deleteGroup2(eid);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else{
                    presenter.deleteGroup2(eid);
                }

            }
        });

        // set adapter
        recyclerView.setAdapter(adapter);
        // The footer is attached before the header. Once both are set, the header is at 0 and the
        // footer is last.
        addFooterView(adapter, recyclerView);
        addHeaderView(adapter, recyclerView);
    }



    @Override
    public void onAddSuccess() {
        LoadingHelper.dismiss(getContext());
        presenter.loadGroups();
        // Assumes the dialog exists, which holds because addGroup2 is only called from that
        // dialog.
        dialog.dismiss();
    }

    @Override
    public void onDeleteSuccess() {
        presenter.loadGroups();
        // The loading indicator shown here is dismissed when the reload reaches showGroups, or by
        // the presenter's failure handler.
        LoadingHelper.show(getContext());
    }

    private void addHeaderView(GMHeaderAndFooterAdapter adapter, RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.group_item_headview, recyclerView, false);
        adapter.setHeaderView(headerView);


    }

    private void addFooterView(GMHeaderAndFooterAdapter adapter, RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.group_item_footview, recyclerView, false);
        adapter.setFooterView(footerView);
    }

    private void showAddGroupDialog(){
        // A new dialog is built on each header tap, replacing the one held in the field.
        dialog = new Dialog(getContext(),R.style.stand_dialog);
        View dlgView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_group, null);
        final TextView dlgLeftBtn = (TextView) dlgView.findViewById(R.id.dlg_left);
        final TextView dlgRightBtn = (TextView) dlgView.findViewById(R.id.dlg_right);
        final EditText dlgInput = (EditText) dlgView.findViewById(R.id.dlg_input);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button confirms. A name must have 1 to 12 chars by String.length, so
                // "abc" passes and 13 chars is rejected. The dialog stays open until success or
                // error closes it.
                if (view.getId() == R.id.dlg_left) {
                    String input = dlgInput.getText().toString();
                    if(input.length()<=0){
                        ToastUtils.show("请输入正确组名");
                        return;
                    }
                    if(input.length()>12){
                        ToastUtils.show("粉丝分组组名限制最大12个字符");
                        return;
                    }
                    LoadingHelper.show(getContext());

                    presenter.addGroup2(input);

                } else if (view.getId() == R.id.dlg_right) {
                    // The right button cancels without calling the presenter.
                    dialog.dismiss();
                }
            }
        };
        //两个按钮共用同一个监听
        dlgLeftBtn.setOnClickListener(listener);
        dlgRightBtn.setOnClickListener(listener);

        //把自定义的布局设置进dialog
        dialog.setContentView(dlgView) ;

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

}
