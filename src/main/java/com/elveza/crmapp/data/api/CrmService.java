package com.elveza.crmapp.data.api;

import b.w;

import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.data.bean.CommunicationRecordReq;
import com.elveza.crmapp.data.bean.Contact;
import com.elveza.crmapp.data.bean.ContactEidReq;
import com.elveza.crmapp.data.bean.CustCallRecord;
import com.elveza.crmapp.data.bean.CustPagingReq;
import com.elveza.crmapp.data.bean.CustReq;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.data.bean.CustomerConditionPagingReq;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.data.bean.CustomerOpenProcess;
import com.elveza.crmapp.data.bean.CustomerPagingReq;
import com.elveza.crmapp.data.bean.DeviceInfoReq;
import com.elveza.crmapp.data.bean.Extension;
import com.elveza.crmapp.data.bean.FeedBackReq;
import com.elveza.crmapp.data.bean.GetFollowingsReq;
import com.elveza.crmapp.data.bean.GetGroupByFollowingIdReq;
import com.elveza.crmapp.data.bean.Group;
import com.elveza.crmapp.data.bean.GroupAddOperateReq;
import com.elveza.crmapp.data.bean.GroupById;
import com.elveza.crmapp.data.bean.GroupFollowings;
import com.elveza.crmapp.data.bean.GroupInfoForDataEntity;
import com.elveza.crmapp.data.bean.GroupOperateBaseReq;
import com.elveza.crmapp.data.bean.GroupRelations;
import com.elveza.crmapp.data.bean.HttpResp;
import com.elveza.crmapp.data.bean.IssueAnswerSubmitBaseReq;
import com.elveza.crmapp.data.bean.IssueAnswerSubmitReq;
import com.elveza.crmapp.data.bean.IssueStateEntityBean;
import com.elveza.crmapp.data.bean.IssuesListBaseReq;
import com.elveza.crmapp.data.bean.IssuesListEntireObjectBean;
import com.elveza.crmapp.data.bean.IssuesListReq;
import com.elveza.crmapp.data.bean.Manager;
import com.elveza.crmapp.data.bean.Message;
import com.elveza.crmapp.data.bean.MessageReq;
import com.elveza.crmapp.data.bean.ModifyGroupRelationsReq;
import com.elveza.crmapp.data.bean.MsgIdReq;
import com.elveza.crmapp.data.bean.PagingReq;
import com.elveza.crmapp.data.bean.PersonasByPassportReq;
import com.elveza.crmapp.data.bean.PersonasDetail;
import com.elveza.crmapp.data.bean.PersonasUserInfo;
import com.elveza.crmapp.data.bean.PersonasUserInfoReq;
import com.elveza.crmapp.data.bean.ProcessDetail;
import com.elveza.crmapp.data.bean.QRCodeResp;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.data.bean.RemindIdReq;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.data.bean.RemindList;
import com.elveza.crmapp.data.bean.RemindPagingReq;
import com.elveza.crmapp.data.bean.SignInReq;
import com.elveza.crmapp.data.bean.Sms;
import com.elveza.crmapp.data.bean.SortPagingReq;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.data.bean.TaskReq;
import com.elveza.crmapp.data.bean.TodayTask;
import com.elveza.crmapp.data.bean.TokenResponse;
import com.elveza.crmapp.data.bean.TradeStat;
import com.elveza.crmapp.data.bean.UnfinishedTaskBean;
import com.elveza.crmapp.data.bean.UpdatePwdReq;
import com.elveza.crmapp.data.bean.UserInfo;
import com.elveza.crmapp.data.bean.VisitRecordReq;
import com.elveza.crmapp.data.bean.WKLog;
import com.elveza.crmapp.data.bean.WKResultReq;
import com.elveza.crmapp.data.bean.WellStarHeartBeatReq;
import com.elveza.crmapp.data.bean.WellStarInfoReq;
import com.elveza.crmapp.data.bean.WellStarNumDeleteReq;
import com.elveza.crmapp.data.bean.WkEIdReq;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.data.bean.WorkOrderReq;
import com.elveza.lib.call.bean.WellStarInfo;

import d.c.a_2;
import d.c.f;
import d.c.k;
import d.c.l;
import d.c.o;
import d.c.q;
import d.c.t;

import io.reactivex.g_2;

import java.util.List;

public interface CrmService {

    @k(a = "cipher: 0")
    @f(a = "api/PerformanceReport/ServiceCustTradeStatSummary")
    g_2<HttpResponse<TradeStat>> getTradeStatSummary();

    @k(a = "cipher: 1")
    @o(a = "api/PerformanceReport/ServiceCustTradeStatList")
    g_2<HttpResponse<List<TradeStat>>> getTradeStatList(@a_2 SortPagingReq sortPagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCustList")
    g_2<HttpResponse<List<CustomerItem>>> getCustomerList(@a_2 CustomerPagingReq customerPagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust")
    g_2<HttpResponse<Customer>> getCustomerInfo(@a_2 CustReq custReq);

    @k(a = "cipher: 1")
    @o(a = "api/FilterServiceCustList")
    g_2<HttpResponse<List<CustomerItem>>> getCustomerList(@a_2 CustomerConditionPagingReq req);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/ContactList")
    g_2<HttpResponse<List<Contact>>> getCustContactList(@a_2 CustPagingReq custPagingReq);

    @o(a = "api/ServiceCustVisitRecord")
    g_2<HttpResponse<String>> postVisitRecord(@a_2 VisitRecordReq visitRecordReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/ExInfo")
    g_2<HttpResponse<Extension>> getCustExInfo(@a_2 CustReq custReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCustMarkImportant")
    g_2<HttpResponse<String>> switchCustomerImportance(@a_2 CustReq custReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/RemindList")
    g_2<HttpResponse<List<RemindItem>>> getCustRemindList(@a_2 CustReq custReq);

    @k(a = "cipher: 1")
    @o(a = "api/MyRemind/RemindList")
    g_2<HttpResponse<List<RemindItem>>> getRemindList(@a_2 RemindPagingReq remindPagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/MyRemind/MarkRemindComplete")
    g_2<HttpResponse<String>> markRemindCompleted(@a_2 RemindIdReq remindIdReq);

    @k(a = {
            "Content-Type: application/json",
            "Accept: application/json",
            "cipher: 1"
    })
    @o(a = "api/ServiceCust/SmsList")
    g_2<HttpResponse<List<Sms>>> getCustSmsList(@a_2 CustPagingReq custPagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/getAccountOpeningList")
    g_2<HttpResponse<List<CustomerOpenProcess>>> getOpeningList(@a_2 PagingReq PagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/getAccountOpeningProgress")
    g_2<HttpResponse<ProcessDetail>> getOpeningProcessDetail(@a_2 CustReq openDetailReq);

    @k(a = "cipher: 0")
    @f(a = "api/Manager/ServiceRankInfo")
    g_2<HttpResponse<RankInfo>> getRankInfo();

    @k(a = "cipher: 1")
    @o(a = "api/MyWorkOrder/WKList")
    g_2<HttpResponse<List<WorkOrder>>> getWorkOrderList(@a_2 WorkOrderReq workOrderReq);

    @k(a = "cipher: 1")
    @o(a = "api/MyWorkOrder/WKDetail")
    g_2<HttpResponse<WorkOrder>> getWorkOrderDetail(@a_2 WkEIdReq wkEIdReq);

    @k(a = "cipher: 1")
    @o(a = "api/MyWorkOrder/WKLogList")
    g_2<HttpResponse<List<WKLog>>> getWorkOrderLogs(@a_2 WkEIdReq wkEIdReq);

    @f(a = "api/MyWorkOrder/TransferUserList")
    g_2<HttpResponse<List<Manager>>> getTransferUserList();

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/getCommRecordByContactEid")
    g_2<HttpResponse<CommunicationRecordReq>> getCommRecordByEid(@a_2 ContactEidReq wkEIdReq);

    @k(a = "cipher: 1")
    @o(a = "/token")
    g_2<HttpResponse<TokenResponse>> postToken(@a_2 SignInReq signInReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/saveCommRecord")
    g_2<HttpResponse<String>> postCommunicationRecord(@a_2 CommunicationRecordReq communicationRecordReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCust/saveCallRecord")
    g_2<HttpResponse<String>> insertServiceCustCallRecord(@a_2 CustReq custReq);

    @f(a = "https://staffapi.crm.example/publicKey")
    @k(a = "cipher: 0")
    g_2<HttpResponse<String>> getPublicKey();

    @k(a = "cipher: 1")
    @o(a = "api/MyWorkOrder/WKSubResult")
    g_2<HttpResponse<String>> getWorkOrderSubResult(@a_2 WKResultReq wkResultReq);

    @k(a = "cipher: 1")
    @o(a = "api/ServiceCustCallRecordList")
    g_2<HttpResponse<List<CustCallRecord>>> getCallRecordList(@a_2 PagingReq PagingReq);

    @o(a = "api/MyTask/FieldRecordList")
    @k(a = "cipher: 1")
    g_2<HttpResponse<List<Appointment>>> getVisitAppointment(@a_2 PagingReq PagingReq);

    @k(a = "cipher: 1")
    @o(a = "api/MsgPushCenter/PushList")
    g_2<HttpResponse<List<Message>>> getPushList(@a_2 MessageReq messageReq);

    @k(a = "cipher: 1")
    @o(a = "api/MsgPushCenter/MarkRead")
    g_2<HttpResponse<String>> markMessageRead(@a_2 MsgIdReq msgIdReq);

    @k(a = "cipher: 1")
    @o(a = "api/MsgPushCenter/MarkDel")
    g_2<HttpResponse<String>> markMessageDelete(@a_2 MsgIdReq msgIdReq);

    @k(a = "cipher: 0")
    @f(a = "api/MsgPushCenter/UnreadNum")
    g_2<HttpResponse<String>> getMsgUnreadNum();

    @f(a = "api/PersonalCenter/InviteQrCode")
    @k(a = "cipher: 0")
    g_2<HttpResponse<QRCodeResp>> getQRCode();

    @k(a = "cipher: 1")
    @o(a = "api/MyRemind/MarkAllRemindComplete")
    g_2<HttpResponse<String>> markAllRemindCompleted(@a_2 CustReq custReq);

    @f(a = "api/following/getGroupRelations")
    @k(a = "cipher: 0")
    g_2<HttpResponse<List<GroupRelations>>> getGroupRelations();

    @o(a = "https://imdata.crm.example/getallasks")
    g_2<IssuesListEntireObjectBean> getAllAsks(@a_2 IssuesListBaseReq priorityQuestionReq);

    @o(a = "https://imdata.crm.example/getallasks")
    g_2<IssuesListEntireObjectBean> getAllAsks(@a_2 IssuesListReq priorityQuestionReq);

    @o(a = "https://imdata.crm.example/rushtoanswer")
    g_2<IssueStateEntityBean> getFirstAnswer(@a_2 IssueAnswerSubmitBaseReq issueAnswerSubmitReq);

    @o(a = "https://imdata.crm.example/releasequestion")
    g_2<IssueStateEntityBean> releaseQuestion(@a_2 IssueAnswerSubmitReq issueAnswerSubmitReq);

    @f(a = "api/following/getGroups")
    @k(a = "cipher: 0")
    g_2<HttpResponse<List<Group>>> getGroups();

    @k(a = "cipher: 0")
    @o(a = "https://imdata.crm.example/getfollowings")
    g_2<HttpResp<List<GroupFollowings>>> getFollowings(@a_2 GetFollowingsReq req);

    @o(a = "api/personas/getPersonasByPassport")
    @k(a = "cipher: 1")
    g_2<HttpResponse<PersonasDetail>> getPersonasDetail(@a_2 PersonasByPassportReq personasByPassportReq);

    @o(a = "https://imdata.crm.example/getuserinfo")
    @k(a = "cipher: 0")
    g_2<HttpResp<PersonasUserInfo>> getPersonasUserInfo(@a_2 PersonasUserInfoReq personasUserInfoReq);

    @f(a = "api/following/getGroupRelations")
    g_2<HttpResponse<List<GroupInfoForDataEntity>>> getGroupInfo();

    @k(a = "cipher: 1")
    @o(a = "api/following/addGroup")
    g_2<HttpResponse<String>> addGroup(@a_2 GroupAddOperateReq req);

    @k(a = "cipher: 1")
    @o(a = "api/following/modifyGroupRelation")
    g_2<HttpResponse<String>> modifyGroupRelations(@a_2 ModifyGroupRelationsReq req);

    @k(a = "cipher: 1")
    @o(a = "api/following/delGroup")
    g_2<HttpResponse<String>> deleteGroup(@a_2 GroupOperateBaseReq req);

    @k(a = "cipher: 1")
    @o(a = "api/following/getGroupByFollowingId")
    g_2<HttpResponse<GroupById>> getGroupByFollowingId(@a_2 GetGroupByFollowingIdReq req);

    @o(a = "api/MyTask/UnfinishedCustList")
    @k(a = "cipher: 1")
    g_2<HttpResponse<List<Customer>>> getUnfinishedCusList(@a_2 UnfinishedTaskBean unfinishedTaskBean);

    @f(a = "api/MyTask/TodayList")
    g_2<HttpResponse<List<TodayTask>>> getTaskToday();

    @f(a = "api/MyTask/LongTermList")
    g_2<HttpResponse<List<Task>>> getTaskLongTerm();

    @k(a = "cipher: 1")
    @o(a = "api/MyTask/LongTerm")
    g_2<HttpResponse<Task>> getTaskDetail(@a_2 TaskReq taskReq);

    @f(a = "api/PersonalCenter/getWellstarInfo")
    @k(a = "cipher: 0")
    @Deprecated
    g_2<HttpResponse<WellStarInfo>> getWellStarInfo();

    @f(a = "api/MyRemind/RemindGroupList")
    g_2<HttpResponse<List<RemindList>>> getRemindGroupList();

    @k(a = "cipher: 1")
    @o(a = "api/SubDeviceInfo")
    g_2<HttpResponse<String>> subDeviceInfo(@a_2 DeviceInfoReq deviceInfoReq);

    @f(a = "api/PersonalCenter/MyBusinessCard")
    @k(a = "cipher: 0")
    g_2<HttpResponse<UserInfo>> getUserProfile();

    @k(a = "cipher: 1")
    @o(a = "api/feedback/save")
    g_2<HttpResponse<String>> subFeedBack(@a_2 FeedBackReq feedBackReq);

    @k(a = "cipher: 1")
    @o(a = "api/wellstart/getWellstarInfo")
    g_2<HttpResponse<WellStarInfo>> getWellStarInfoNew(@a_2 WellStarInfoReq wellStarInfoReq);

    @k(a = "cipher: 1")
    @o(a = "api/wellstart/releaseWellstartNo")
    g_2<HttpResponse<Object>> deleteWellStarNum(@a_2 WellStarNumDeleteReq wellStarNumDeleteReq);

    @k(a = "cipher: 1")
    @o(a = "api/wellstart/heartbeat")
    g_2<HttpResponse<Object>> updateWellStarHeartBeat(@a_2 WellStarHeartBeatReq wellStarHeartBeatReq);

    @k(a = "cipher: 1")
    @o(a = "api/PersonalCenter/UpdatePassword")
    g_2<HttpResponse<String>> updatePassword(@a_2 UpdatePwdReq updatePwdReq);

    @l
    @o(a = "https://imimage.crm.example/api/Image/UploadImage")
    g_2<com.google.gson.o> uploadImg(@t(a = "userId") String userID,
                                                        @t(a = "imageType") String imageType,
                                                        @t(a = "chatId") String chatId,
                                                        @t(a = "msgId") String msgId,
                                                        @q w.b_2 body);
}
