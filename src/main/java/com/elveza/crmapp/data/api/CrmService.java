/*
 * Declares the CRM backend's HTTP endpoints as a Retrofit interface: each method becomes one
 * request, with its body bean serialized by the configured converter and its reply deserialized
 * into the declared type. Every method returns an RxJava Observable, and through Retrofit's RxJava
 * adapter the request runs only when subscribed, once per subscription. Most replies are wrapped
 * in HttpResponse, but a few endpoints reply with HttpResp, a bare bean or a raw Gson JsonObject,
 * so callers must unwrap them differently. Relative paths resolve against the client's base URL,
 * absolute URLs bypass it, and each method sends a cipher header of 0 or 1, or none.
 */
package com.elveza.crmapp.data.api;

import okhttp3.MultipartBody;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.List;

public interface CrmService {

    /**
     * No-argument GET; every GET here that sets the cipher header sets it to 0, while most POSTs
     * set it to 1.
     */
    @Headers("cipher: 0")
    @GET("api/PerformanceReport/ServiceCustTradeStatSummary")
    Observable<HttpResponse<TradeStat>> getTradeStatSummary();

    /**
     * Sort and paging criteria travel in the POST body, not as query parameters.
     */
    @Headers("cipher: 1")
    @POST("api/PerformanceReport/ServiceCustTradeStatList")
    Observable<HttpResponse<List<TradeStat>>> getTradeStatList(@Body SortPagingReq sortPagingReq);

    /**
     * Shares its name with the CustomerConditionPagingReq variant below; the compiler picks the
     * overload from the argument's static type, and this one reaches the unfiltered list path.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCustList")
    Observable<HttpResponse<List<CustomerItem>>> getCustomerList(@Body CustomerPagingReq customerPagingReq);

    @Headers("cipher: 1")
    @POST("api/ServiceCust")
    Observable<HttpResponse<Customer>> getCustomerInfo(@Body CustReq custReq);

    /**
     * Filtered list on a different path, returning the same CustomerItem list type as the
     * unfiltered overload.
     */
    @Headers("cipher: 1")
    @POST("api/FilterServiceCustList")
    Observable<HttpResponse<List<CustomerItem>>> getCustomerList(@Body CustomerConditionPagingReq req);

    @Headers("cipher: 1")
    @POST("api/ServiceCust/ContactList")
    Observable<HttpResponse<List<Contact>>> getCustContactList(@Body CustPagingReq custPagingReq);

    /**
     * Unlike most POSTs here, it sends no cipher header; the reply payload is a String.
     */
    @POST("api/ServiceCustVisitRecord")
    Observable<HttpResponse<String>> postVisitRecord(@Body VisitRecordReq visitRecordReq);

    @Headers("cipher: 1")
    @POST("api/ServiceCust/ExInfo")
    Observable<HttpResponse<Extension>> getCustExInfo(@Body CustReq custReq);

    /**
     * Sends only a CustReq and gets a String payload back, like the other write-style calls.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCustMarkImportant")
    Observable<HttpResponse<String>> switchCustomerImportance(@Body CustReq custReq);

    /**
     * Reminders scoped by a single customer request, not paged; getRemindList below pages through
     * the user's own reminders.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCust/RemindList")
    Observable<HttpResponse<List<RemindItem>>> getCustRemindList(@Body CustReq custReq);

    @Headers("cipher: 1")
    @POST("api/MyRemind/RemindList")
    Observable<HttpResponse<List<RemindItem>>> getRemindList(@Body RemindPagingReq remindPagingReq);

    @Headers("cipher: 1")
    @POST("api/MyRemind/MarkRemindComplete")
    Observable<HttpResponse<String>> markRemindCompleted(@Body RemindIdReq remindIdReq);

    /**
     * Only endpoint that declares JSON Content-Type and Accept headers alongside the cipher
     * header.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "cipher: 1"
    })
    @POST("api/ServiceCust/SmsList")
    Observable<HttpResponse<List<Sms>>> getCustSmsList(@Body CustPagingReq custPagingReq);

    @Headers("cipher: 1")
    @POST("api/ServiceCust/getAccountOpeningList")
    Observable<HttpResponse<List<CustomerOpenProcess>>> getOpeningList(@Body PagingReq PagingReq);

    /**
     * Opening progress is fetched with the plain customer request, not a paging request.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCust/getAccountOpeningProgress")
    Observable<HttpResponse<ProcessDetail>> getOpeningProcessDetail(@Body CustReq openDetailReq);

    @Headers("cipher: 0")
    @GET("api/Manager/ServiceRankInfo")
    Observable<HttpResponse<RankInfo>> getRankInfo();

    @Headers("cipher: 1")
    @POST("api/MyWorkOrder/WKList")
    Observable<HttpResponse<List<WorkOrder>>> getWorkOrderList(@Body WorkOrderReq workOrderReq);

    /**
     * Detail and log list share WkEIdReq, so one id bean serves both calls for a work order.
     */
    @Headers("cipher: 1")
    @POST("api/MyWorkOrder/WKDetail")
    Observable<HttpResponse<WorkOrder>> getWorkOrderDetail(@Body WkEIdReq wkEIdReq);

    @Headers("cipher: 1")
    @POST("api/MyWorkOrder/WKLogList")
    Observable<HttpResponse<List<WKLog>>> getWorkOrderLogs(@Body WkEIdReq wkEIdReq);

    /**
     * GET with no cipher header.
     */
    @GET("api/MyWorkOrder/TransferUserList")
    Observable<HttpResponse<List<Manager>>> getTransferUserList();

    /**
     * The reply deserializes into CommunicationRecordReq, the same type postCommunicationRecord
     * sends.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCust/getCommRecordByContactEid")
    Observable<HttpResponse<CommunicationRecordReq>> getCommRecordByEid(@Body ContactEidReq wkEIdReq);

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segments of the base URL; credentials go in the body and a TokenResponse comes back.
     */
    @Headers("cipher: 1")
    @POST("/token")
    Observable<HttpResponse<TokenResponse>> postToken(@Body SignInReq signInReq);

    @Headers("cipher: 1")
    @POST("api/ServiceCust/saveCommRecord")
    Observable<HttpResponse<String>> postCommunicationRecord(@Body CommunicationRecordReq communicationRecordReq);

    /**
     * Saves a call record from only a CustReq body.
     */
    @Headers("cipher: 1")
    @POST("api/ServiceCust/saveCallRecord")
    Observable<HttpResponse<String>> insertServiceCustCallRecord(@Body CustReq custReq);

    /**
     * Absolute URL, so this request goes to its own host whatever the base URL; cipher 0, String
     * payload.
     */
    @GET("https://staffapi.crm.example/publicKey")
    @Headers("cipher: 0")
    Observable<HttpResponse<String>> getPublicKey();

    /**
     * Despite the get prefix, this submits a work order result as a POST and receives a String
     * payload.
     */
    @Headers("cipher: 1")
    @POST("api/MyWorkOrder/WKSubResult")
    Observable<HttpResponse<String>> getWorkOrderSubResult(@Body WKResultReq wkResultReq);

    @Headers("cipher: 1")
    @POST("api/ServiceCustCallRecordList")
    Observable<HttpResponse<List<CustCallRecord>>> getCallRecordList(@Body PagingReq PagingReq);

    /**
     * Call records above and field appointments here are both paged with a plain PagingReq.
     */
    @POST("api/MyTask/FieldRecordList")
    @Headers("cipher: 1")
    Observable<HttpResponse<List<Appointment>>> getVisitAppointment(@Body PagingReq PagingReq);

    @Headers("cipher: 1")
    @POST("api/MsgPushCenter/PushList")
    Observable<HttpResponse<List<Message>>> getPushList(@Body MessageReq messageReq);

    /**
     * Mark read and mark delete take the same MsgIdReq and differ only in path.
     */
    @Headers("cipher: 1")
    @POST("api/MsgPushCenter/MarkRead")
    Observable<HttpResponse<String>> markMessageRead(@Body MsgIdReq msgIdReq);

    @Headers("cipher: 1")
    @POST("api/MsgPushCenter/MarkDel")
    Observable<HttpResponse<String>> markMessageDelete(@Body MsgIdReq msgIdReq);

    /**
     * The unread count arrives as a String payload, so callers must parse the number themselves.
     */
    @Headers("cipher: 0")
    @GET("api/MsgPushCenter/UnreadNum")
    Observable<HttpResponse<String>> getMsgUnreadNum();

    @GET("api/PersonalCenter/InviteQrCode")
    @Headers("cipher: 0")
    Observable<HttpResponse<QRCodeResp>> getQRCode();

    /**
     * Unlike markRemindCompleted, it takes a CustReq, not a RemindIdReq.
     */
    @Headers("cipher: 1")
    @POST("api/MyRemind/MarkAllRemindComplete")
    Observable<HttpResponse<String>> markAllRemindCompleted(@Body CustReq custReq);

    /**
     * Same path as getGroupInfo, but with cipher 0 and mapped to GroupRelations; getGroupInfo
     * sends no cipher header and maps to GroupInfoForDataEntity.
     */
    @GET("api/following/getGroupRelations")
    @Headers("cipher: 0")
    Observable<HttpResponse<List<GroupRelations>>> getGroupRelations();

    /**
     * Two overloads post to the same absolute URL and differ only in request bean; neither sends a
     * cipher header, and the reply is the bare bean, not an HttpResponse wrapper.
     */
    @POST("https://imdata.crm.example/getallasks")
    Observable<IssuesListEntireObjectBean> getAllAsks(@Body IssuesListBaseReq priorityQuestionReq);

    @POST("https://imdata.crm.example/getallasks")
    Observable<IssuesListEntireObjectBean> getAllAsks(@Body IssuesListReq priorityQuestionReq);

    /**
     * Answering and releasing a question both reply with a bare IssueStateEntityBean.
     */
    @POST("https://imdata.crm.example/rushtoanswer")
    Observable<IssueStateEntityBean> getFirstAnswer(@Body IssueAnswerSubmitBaseReq issueAnswerSubmitReq);

    @POST("https://imdata.crm.example/releasequestion")
    Observable<IssueStateEntityBean> releaseQuestion(@Body IssueAnswerSubmitReq issueAnswerSubmitReq);

    @GET("api/following/getGroups")
    @Headers("cipher: 0")
    Observable<HttpResponse<List<Group>>> getGroups();

    /**
     * A POST with cipher 0, and its reply is wrapped in HttpResp, not HttpResponse.
     */
    @Headers("cipher: 0")
    @POST("https://imdata.crm.example/getfollowings")
    Observable<HttpResp<List<GroupFollowings>>> getFollowings(@Body GetFollowingsReq req);

    @POST("api/personas/getPersonasByPassport")
    @Headers("cipher: 1")
    Observable<HttpResponse<PersonasDetail>> getPersonasDetail(@Body PersonasByPassportReq personasByPassportReq);

    /**
     * Same external host and HttpResp wrapper as getFollowings, also with cipher 0.
     */
    @POST("https://imdata.crm.example/getuserinfo")
    @Headers("cipher: 0")
    Observable<HttpResp<PersonasUserInfo>> getPersonasUserInfo(@Body PersonasUserInfoReq personasUserInfoReq);

    @GET("api/following/getGroupRelations")
    Observable<HttpResponse<List<GroupInfoForDataEntity>>> getGroupInfo();

    /**
     * Group add, relation change and delete each post their own request bean and get a String
     * payload.
     */
    @Headers("cipher: 1")
    @POST("api/following/addGroup")
    Observable<HttpResponse<String>> addGroup(@Body GroupAddOperateReq req);

    @Headers("cipher: 1")
    @POST("api/following/modifyGroupRelation")
    Observable<HttpResponse<String>> modifyGroupRelations(@Body ModifyGroupRelationsReq req);

    @Headers("cipher: 1")
    @POST("api/following/delGroup")
    Observable<HttpResponse<String>> deleteGroup(@Body GroupOperateBaseReq req);

    @Headers("cipher: 1")
    @POST("api/following/getGroupByFollowingId")
    Observable<HttpResponse<GroupById>> getGroupByFollowingId(@Body GetGroupByFollowingIdReq req);

    /**
     * Unfinished customers come back as full Customer objects, not CustomerItem.
     */
    @POST("api/MyTask/UnfinishedCustList")
    @Headers("cipher: 1")
    Observable<HttpResponse<List<Customer>>> getUnfinishedCusList(@Body UnfinishedTaskBean unfinishedTaskBean);

    /**
     * Both task-list GETs send no cipher header.
     */
    @GET("api/MyTask/TodayList")
    Observable<HttpResponse<List<TodayTask>>> getTaskToday();

    @GET("api/MyTask/LongTermList")
    Observable<HttpResponse<List<Task>>> getTaskLongTerm();

    @Headers("cipher: 1")
    @POST("api/MyTask/LongTerm")
    Observable<HttpResponse<Task>> getTaskDetail(@Body TaskReq taskReq);

    /**
     * A GET with no body; getWellStarInfoNew reaches a different path with a WellStarInfoReq body.
     */
    @GET("api/PersonalCenter/getWellstarInfo")
    @Headers("cipher: 0")
    @Deprecated
    Observable<HttpResponse<WellStarInfo>> getWellStarInfo();

    @GET("api/MyRemind/RemindGroupList")
    Observable<HttpResponse<List<RemindList>>> getRemindGroupList();

    @Headers("cipher: 1")
    @POST("api/SubDeviceInfo")
    Observable<HttpResponse<String>> subDeviceInfo(@Body DeviceInfoReq deviceInfoReq);

    @GET("api/PersonalCenter/MyBusinessCard")
    @Headers("cipher: 0")
    Observable<HttpResponse<UserInfo>> getUserProfile();

    @Headers("cipher: 1")
    @POST("api/feedback/save")
    Observable<HttpResponse<String>> subFeedBack(@Body FeedBackReq feedBackReq);

    @Headers("cipher: 1")
    @POST("api/wellstart/getWellstarInfo")
    Observable<HttpResponse<WellStarInfo>> getWellStarInfoNew(@Body WellStarInfoReq wellStarInfoReq);

    /**
     * Payload typed as Object, so its shape is left to Gson's generic mapping.
     */
    @Headers("cipher: 1")
    @POST("api/wellstart/releaseWellstartNo")
    Observable<HttpResponse<Object>> deleteWellStarNum(@Body WellStarNumDeleteReq wellStarNumDeleteReq);

    @Headers("cipher: 1")
    @POST("api/wellstart/heartbeat")
    Observable<HttpResponse<Object>> updateWellStarHeartBeat(@Body WellStarHeartBeatReq wellStarHeartBeatReq);

    @Headers("cipher: 1")
    @POST("api/PersonalCenter/UpdatePassword")
    Observable<HttpResponse<String>> updatePassword(@Body UpdatePwdReq updatePwdReq);

    @Multipart
    @POST("https://imimage.crm.example/api/Image/UploadImage")
    Observable<com.google.gson.JsonObject> uploadImg(@Query("userId") String userID,
                                                        @Query("imageType") String imageType,
                                                        @Query("chatId") String chatId,
                                                        @Query("msgId") String msgId,
                                                        @Part MultipartBody.Part body);
}
