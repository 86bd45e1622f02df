/*
 * Loads a persona's detail, the follower relation and the counselor's groups, and moves the
 * persona between groups. Each request is asynchronous, and the result goes back to the view.
 * Detail loading stores the persona id and a PersonasDetail that the group calls later read the
 * user id from. Group loading runs in two steps, the persona's current group and then the full
 * list, and ends with showGroups given the index to highlight. A successful group change posts a
 * bus event and, if the reply message matches, tells the view.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.Group;
import com.elveza.crmapp.data.bean.GroupById;
import com.elveza.crmapp.data.bean.HttpResp;
import com.elveza.crmapp.data.bean.PersonasDetail;
import com.elveza.crmapp.data.bean.PersonasUserInfo;
import com.elveza.crmapp.rxbus.PlaceholderEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.JsonUtils;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonasPresenter implements PersonasContract.Presenter{
    private PersonasContract.PersonasView view;
    private String personasId;
    private Context context;
    /**
     * Stays null until the detail request answers; loadGroupInfo and modifyGroup read the user id
     * from it.
     */
    private PersonasDetail personasDetail = null;
    /**
     * The same instance is returned by getGroups2 and shown by the fragment's adapter, so clearing
     * or appending here changes the rows.
     */
    private ArrayList<Group> groups = new ArrayList<>();
    private Group currentGroup;
    //获取分组信息是个异步的场景，加锁
    private static volatile boolean groupInfoLoading = false;

    public PersonasPresenter(PersonasContract.PersonasView view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        // Registering with the view here is what gives the fragment its presenter.
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void loadPersonasDetail(String personasId) {
        this.personasId = personasId;
        ApiClient.getInstance().getPersonasDetail(view.getRequestTag(),personasId, new BaseObserver<PersonasDetail>(){

            @Override
            protected void onResult(PersonasDetail personasDetail1) {
                handleDetail(personasDetail1);
            }

            // The server's user id is replaced by the requested one when it is absent, empty or
            // the literal text "null" in any case; with no body at all, an empty detail holding
            // only the requested id is used.
            protected void handleDetail(PersonasDetail personasDetail){
                if(personasDetail == null) {
                    personasDetail = new PersonasDetail();
                    personasDetail.setZQ_USERID(personasId);
                }else if(TextUtils.isEmpty(personasDetail.getZQ_USERID()) || "null".equalsIgnoreCase(personasDetail.getZQ_USERID())){
                    personasDetail.setZQ_USERID(personasId);
                }
                PersonasPresenter.this.personasDetail = personasDetail;
                Log.d("getData onResult:",personasDetail.toString());
                PersonasPresenter.this.view.showPersonasDetail(personasDetail);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable ex) {
                // Stores a detail holding only the requested id so the group calls still have a
                // user id, while the view gets null and shows its error toast.
                personasDetail = new PersonasDetail();
                personasDetail.setZQ_USERID(personasId);
                Log.d("getData onFailed:",ex.getMessage());
                PersonasPresenter.this.view.showPersonasDetail(null);
            }
        });
    }

    @Override
    public void loadUserInfo() {
        // Uses the personasId stored by loadPersonasDetail, so that method must run first.
        ApiClient.getInstance().getPersonasUserInfo(view.getRequestTag(),
                PreferenceUtils.getInstance().getPassportId(), personasId,
                new BaseObserver<HttpResp<PersonasUserInfo>>(){

            @Override
            protected void onResult(HttpResp<PersonasUserInfo> httpResp) {
                handleUserInfo(httpResp);
            }

            protected void handleUserInfo(HttpResp<PersonasUserInfo> resp){
                Log.d("getUserInfo onResult:",resp.toString());
                PersonasPresenter.this.view.showUserInfo(resp);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable ex) {
                Log.d("getUserInfo onFailed:",ex.getMessage());
                PersonasPresenter.this.view.showUserInfo(null);
            }
        });
    }


    @Override
    public void loadGroupInfo() {
        // A second tap while a load is in flight is ignored until loadGroups clears the flag.
        if(groupInfoLoading){
            Log.d("PersonasPresenter","getData return");
        }else{
            groupInfoLoading = true;
            ApiClient.getInstance().getGroupByFollowingId(view.getRequestTag(),personasDetail.getZQ_USERID(),
                    new BaseObserver<GroupById>(){

                        @Override
                        protected void onResult(GroupById groupById) {
                            handleGroupInfo(groupById);
                        }

                        protected void handleGroupInfo(GroupById group){
                            // Both success and failure continue to loadGroups; a failure leaves
                            // currentGroup null so no matching group is found.
                            currentGroup = new Group(group);
                            Log.d("getGrByFoId onResult:",JsonUtils.toJson(currentGroup));
                            loadGroups();
                        }

                        @Override
                        protected void onFailed(ExceptionHandler.ResponseThrowable ex) {
                            currentGroup = null;
                            Log.d("getGrByFoId onFailed:",ex.getMessage());
                            loadGroups();
                        }
                    });
        }
    }

    private void loadGroups(){
        ApiClient.getInstance().getGroups(view.getRequestTag(), new BaseObserver<List<Group>>(){

            @Override
            protected void onResult(List<Group> list) {
                handleGroups(list);
            }

            protected void handleGroups(List<Group> list){
                groups.clear();
                // Worked example: groups with eids A, B, C and a current eid of B give cPos 1.
                // With no current group, or an eid not in the list, cPos stays 3, the index of the
                // ungrouped entry appended below.
                int cPos = 0;
                if(list != null && list.size() > 0){
                    groups.addAll(list);
                }

                if(currentGroup != null && !TextUtils.isEmpty(currentGroup.getEid())){
                    cPos = groups.size();
                    for(int i = 0; i< groups.size(); i++){
                        if(groups.get(i).getEid().equals(currentGroup.getEid())){
                            cPos = i;
                            break;
                        }
                    }
                }else{
                    cPos = groups.size();
                }
                // The ungrouped entry is always last, with an empty eid; choosing it sends that
                // empty id as the new group.
                groups.add(new Group("","未分组"));
                PersonasPresenter.this.view.showGroups(cPos);

                // The flag is cleared only after the view has been told, so a new load can start
                // from then on.
                groupInfoLoading = false;
                Log.d("getGroups onResult:",JsonUtils.toJson(groups)+"cPos="+cPos);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable ex) {
                // On failure only the ungrouped entry is offered, and it is highlighted at index
                // 0.
                groups.clear();
                groups.add(new Group("","未分组"));
                PersonasPresenter.this.view.showGroups(0);

                groupInfoLoading = false;
                Log.d("getGroups onFailed:",ex.getMessage()+"cPos=0");
            }
        });
    }

    @Override
    public void modifyGroup(int position) {
        // The position indexes the list last built by loadGroups, and the adapter shows that same
        // list.
        final Group group = groups.get(position);
        ApiClient.getInstance().modifyGroupRelations(view.getRequestTag(), personasDetail.getZQ_USERID(), group.getEid(), new NullDataObserver() {
            @Override
            protected void onSuccess(String msg) {

                // The bus event is posted on every success, but the view is told, and its dialog
                // closed, only when the message equals "成功".
                notifyDataChanged();
                if(!TextUtils.isEmpty(msg) && msg.equals("成功")){
                    PersonasPresenter.this.view.onGroupModified(group,position);
                }
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                // On error the message is logged and shown as a toast, and the dialog stays open.
                Logger.e(e.message);
                ToastUtils.show(e.message);
            }
        });
    }

    @Override
    public ArrayList<Group> getGroups2() {
        return groups;
    }

    /**
     * Posts a PlaceholderEvent on RxBus to whatever subscribes to it elsewhere in the app.
     */
    private void notifyDataChanged(){
        Log.d("FansFragment","notifyDataChanged:");
        RxBus.getInstance().post(new PlaceholderEvent());
    }


}
