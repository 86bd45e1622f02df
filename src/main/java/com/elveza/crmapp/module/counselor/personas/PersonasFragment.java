/*
 * Shows a persona's profile and lets the counselor chat with the user or move them into a follow
 * group. initData asks the presenter for detail and user info, and the answers come back through
 * showPersonasDetail and showUserInfo. When the user is a follower, the title bar gains a
 * right-hand button. Tapping it loads the groups, which open as a bottom dialog; picking a row
 * calls modifyGroup, and onGroupModified moves the highlight and closes the dialog.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.Group;
import com.elveza.crmapp.data.bean.HttpResp;
import com.elveza.crmapp.data.bean.PersonasDetail;
import com.elveza.crmapp.data.bean.PersonasUserInfo;
import com.elveza.crmapp.module.im.IMClient;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;

/**
 * 用户画像详情页
 */

public class PersonasFragment extends BaseFragment implements PersonasContract.PersonasView{
    @BindView(R.id.fragment_personas_tv_nickname)
    TextView tvNickName;
    @BindView(R.id.fragment_personas_tv_gender)
    TextView tvGender;
    @BindView(R.id.fragment_personas_tv_age)
    TextView tvAge;
    @BindView(R.id.fragment_personas_tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.fragment_personas_tv_risk_level)
    TextView tvLevel;
    @BindView(R.id.fragment_personas_tv_type)
    TextView tvType;
    @BindView(R.id.fragment_personas_tv_fav_profession)
    TextView tvFavProfession;
    @BindView(R.id.fragment_personas_tv_fav_company)
    TextView tvFavCompany;
    @BindView(R.id.fragment_personas_tv_appem_avtive)
    TextView tvAppemAvtive;
    @BindView(R.id.fragment_personas_tv_appfund_avtive)
    TextView tvAppfundAvtive;
    @BindView(R.id.fragment_personas_tv_level2)
    TextView tvLevel2;
    @BindView(R.id.fragment_personas_tv_choice)
    TextView tvChoice;

    /**
     * Both default to empty so readArguments and setNickName never leave them null.
     */
    private String personasId = "";
    private String nickName = "";
    private RecyclerView groupRecyclerView;
    private PersonasGroupRecylerAdapter groupAdapter;
    private Dialog groupDialog;

    private PersonasContract.Presenter presenter;

    public static PersonasFragment newInstance() {
        return  new PersonasFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personas;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * Runs the detail request before loadUserInfo because the presenter stores the persona id in
     * loadPersonasDetail and loadUserInfo reads it from there.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadPersonasDetail(personasId);
        presenter.loadUserInfo();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Bundle.getString with a default returns the default when the key is missing or mapped to
        // null, so a null intent extra leaves the empty string.
        personasId = getArguments().getString(PersonasActivity.EXTRA_PERSONAS_ID,personasId);
        nickName = getArguments().getString(PersonasActivity.EXTRA_PERSONAS_NAME,nickName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.crm_personas_title));
    }

    @OnClick(R.id.fragment_personas_btn_sendmsg)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_personas_btn_sendmsg:
                // Opens a chat between the logged-in account, identified by its passport id, and
                // this persona's id.
                IMClient.getInstance().jumpToChat(getActivity(),PreferenceUtils.getInstance().getPassportId(),personasId);
                break;
        }
    }

    @Override
    public void setPresenter(PersonasContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        // Tags network requests with the className field this fragment inherits.
        return className;
    }

    @Override
    public void showPersonasDetail(PersonasDetail detail) {
        // The presenter passes null after a failed request, so the fields keep their previous text
        // and only a toast appears.
        if(detail == null){
            ToastUtils.show("没有获取到该用户的数据");
            return;
        }
        // Re-applies the current name, either the one from the arguments or one already set by
        // showUserInfo if that response came first.
        setNickName(nickName);
        tvAge.setText(getResources().getString(R.string.crm_personas_age)+detail.getZQ_CustAge());
        tvOccupation.setText(getResources().getString(R.string.crm_personas_occupation)+detail.getZQ_PROFESSIONCODE());
        tvLevel.setText(getResources().getString(R.string.crm_personas_risk_level)+detail.getZQ_RISKRANK());
        tvFavProfession.setText(detail.getHQ_IndSw2VNTop1_7day());
        tvFavCompany.setText(detail.getHQ_StkVNTop1_7day());
        tvAppemAvtive.setText(detail.getApp_DFCF_CurVisit_TDAYNum_20TDay());
        tvAppfundAvtive.setText(detail.getApp_TTJJ_CurVisit_TDAYNum_20TDay());
        tvGender.setText(getResources().getString(R.string.crm_personas_gender)+detail.getZQ_SEX());
        tvLevel2.setText(detail.getOrd_PracTypeUser_YDL2());
        tvChoice.setText(detail.getOrd_PracTypeUser_Choice());
        tvType.setText(getResources().getString(R.string.crm_personas_type)+detail.getRegister_Securities_Bind());

    }

    @Override
    public void showUserInfo(HttpResp<PersonasUserInfo> resp) {
        // A failed or empty response is treated as not a follower, so no group button is offered.
        if(resp == null || resp.getData() == null){
            updateTitle(false);
            return;
        }
        if(resp.getData().isFollower()){
            updateTitle(true);
        }else{
            updateTitle(false);
        }
        setNickName(resp.getData().getNickName());
    }

    @Override
    public void showGroups(int currentPos) {
        // The adapter gets the presenter's own list, so it shows whatever the presenter placed
        // there, including the trailing ungrouped entry.
        groupAdapter = new PersonasGroupRecylerAdapter(getActivity(), presenter.getGroups2());
        groupAdapter.setSelectedPosition(currentPos);
        groupAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked position is passed straight through as an index into that same list.
                presenter.modifyGroup(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        // A fresh dialog is built every time the groups are shown.
        showGroupDialog();
    }

    /**
     * Followers get a title bar with a right-hand action labelled by the group string, which leads
     * to onRightClick; everyone else gets a plain title.
     */
    public void updateTitle(boolean isFollower){
        if(isFollower){
            setTitleBar(getString(R.string.crm_personas_title),getString(R.string.crm_personas_group));
        }else{
            setTitle2(getString(R.string.crm_personas_title));
        }
    }

    public void setNickName(String mNickName){
        // Empty names are ignored, keeping the last non-empty one on screen.
        if(!TextUtils.isEmpty(mNickName)){
            this.nickName = mNickName;
            tvNickName.setText(getResources().getString(R.string.crm_personas_name)+nickName);
        }
    }

    @Override
    public void onGroupModified(Group group, int position) {
        ToastUtils.show("修改分组成功");
        // Moves the highlight to the chosen row before the dialog closes, so the adapter holds the
        // new choice.
        groupAdapter.setSelectedPosition(position);
        if(groupDialog!=null && groupDialog.isShowing())
            groupDialog.dismiss();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Starts the chain that ends in showGroups and the group dialog.
        presenter.loadGroupInfo();
    }

    private void showGroupDialog(){

        // The dialog uses a full-width layout with wrap-content height, pinned to the bottom of
        // the screen; a touch outside it closes it.
        groupDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_personas_group, null);
        groupRecyclerView = view.findViewById(R.id.layout_personas_group_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupRecyclerView.setLayoutManager(layoutManager);
        groupRecyclerView.setAdapter(groupAdapter);
        groupDialog.setContentView(view);

        groupDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = groupDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        groupDialog.show();
    }

}
