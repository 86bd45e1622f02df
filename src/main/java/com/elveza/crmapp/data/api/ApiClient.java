/*
 * Builds one shared Retrofit/OkHttp stack for the CRM backend and exposes each endpoint as a
 * method. Each method starts its call on an IO thread and delivers the result to a
 * DisposableObserver on the Android main thread. getInstance creates the singleton, and its
 * constructor triggers the lazy Gson, OkHttpClient and Retrofit setup and stores the CrmService
 * proxy in a static field. Most methods pass the server's HttpResponse wrapper through
 * HttpResultFunc, which unwraps the data or raises ApiException; the rest hand the observer the
 * body exactly as parsed. Observers started with a tag are kept per tag in a static map, so a
 * caller can cancel all of them at once with removeDisposables.
 */
package com.elveza.crmapp.data.api;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.elveza.crmapp.util.AppLog;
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
import com.elveza.crmapp.data.bean.SortBean;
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
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;
import com.elveza.lib.call.bean.WellStarInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.LongSerializationPolicy;
import com.orhanobut.logger.Logger;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ApiClient {

    /**
     * Built once by getOkHttpClientInstance and shared by every request made through the Retrofit
     * instance.
     */
    private static OkHttpClient sOkHttpClientInstance;
    /**
     * Created lazily by getRetrofitInstance, and its base URL is fixed at that moment. Later
     * changes to the crm.server property only affect what ServerInterceptor rewrites.
     */
    private static Retrofit sRetrofitInstance;
    /**
     * Used by the Retrofit converter for both request bodies and responses; it is set together
     * with sRetrofitInstance under the class lock.
     */
    private static Gson mGson;
    /**
     * Static, but assigned only in the private constructor, so it holds a value once getInstance
     * has run; every public endpoint method goes through it.
     */
    private static CrmService sCrmService;

    /**
     * Maps a caller-chosen tag to the observers started under it. Untagged calls are never entered
     * here, so removeDisposables cannot cancel them.
     */
    private static HashMap<String, CompositeDisposable> disposableHashMap = new HashMap<>();

    /**
     * Disposes every observer registered under the tag, which cancels their upstream requests, and
     * drops the entry; an unknown tag does nothing.
     */
    public static void removeDisposables(String tag){
        if(disposableHashMap.get(tag) != null){
            // The entry must be removed and not just disposed, because a disposed
            // CompositeDisposable disposes anything added later at once. Reusing it would cancel
            // the next calls made with the same tag as soon as they start; addObserver creates a
            // fresh one instead.
            disposableHashMap.remove(tag).dispose();
        }
    }

    /**
     * Adds the observer to the tag's composite and creates the composite on the first use of a
     * tag. It is called after subscribe, so the request is already running when it becomes
     * cancellable.
     */
    private void addObserver(DisposableObserver<?> aObserver,String tag){
        if(disposableHashMap.get(tag) == null){
            CompositeDisposable aDisposable = new CompositeDisposable();
            aDisposable.add(aObserver);
            disposableHashMap.put(tag,aDisposable);
        }else{
            disposableHashMap.get(tag).add(aObserver);
        }
    }
    /**
     * Private so that only SingletonHolder builds it; the first getInstance call therefore
     * triggers the full network setup below.
     */
    private ApiClient() {
        // Any exception thrown while building Gson, OkHttp or Retrofit here surfaces as
        // ExceptionInInitializerError on the first getInstance call.
        sCrmService = getRetrofitInstance().create(CrmService.class);
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, on the first
     * access to this class, with no explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Every endpoint method is an instance method, so callers reach all of them through the one
     * instance returned here.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Double-checked lazy build of the Retrofit instance. Calling getOkHttpClientInstance while
     * holding the same class lock does not block, because Java monitors are reentrant.
     */
    private static Retrofit getRetrofitInstance() {
        if (sRetrofitInstance == null) {
            synchronized (ApiClient.class) {
                if (sRetrofitInstance == null) {
                    // Longs are written as JSON strings, and null fields are written as explicit
                    // nulls instead of being omitted. The registered String adapter handles every
                    // String value in both directions.
                    mGson = new GsonBuilder()
                            .registerTypeAdapter(String.class, new StringTypeAdapter())
                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                            .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                            .serializeNulls()
                            .create();
                    // The base URL comes from the crm.server system property and falls back to the
                    // fixed default when the property is unset. Retrofit rejects a base URL whose
                    // path does not end in a slash. The RxJava2 adapter is what lets CrmService
                    // methods return Observables.
                    sRetrofitInstance = new Retrofit.Builder()
                            .baseUrl(System.getProperty("crm.server", "https://staffapi.example/"))
                            .addConverterFactory(GsonConverterFactory.create(mGson))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(getOkHttpClientInstance())
                            .build();
                }
            }
        }
        return sRetrofitInstance;
    }

    /**
     * Double-checked lazy build of the single OkHttpClient used by every call.
     */
    private static OkHttpClient getOkHttpClientInstance() {
        if (sOkHttpClientInstance == null) {
            synchronized (ApiClient.class) {
                if (sOkHttpClientInstance == null) {
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    // Interceptors run in the order added. ServerInterceptor rewrites the host
                    // first, so CommonParamsInterceptor and the BASIC logger, which prints only
                    // request and response lines, see the final URL. Only HTTP/1.1 is offered, so
                    // HTTP/2 is never negotiated.
                    builder.addInterceptor(new ServerInterceptor())
                            .addInterceptor(new CommonParamsInterceptor())
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .writeTimeout(15L, TimeUnit.SECONDS)
                            .readTimeout(15L, TimeUnit.SECONDS)
                            .sslSocketFactory(getSSLSocketFactory())
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String s, SSLSession sslSession) {
                                    // Delegates to the platform's default verifier, which checks
                                    // the certificate against the requested host name.
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                                }
                            });
                    sOkHttpClientInstance = builder.build();
                }
            }
        }
        return sOkHttpClientInstance;
    }

    /**
     * Builds a TLS socket factory backed by the platform's default trust managers; initialising
     * the factory with a null KeyStore selects the system trust store. If any of the three caught
     * exceptions occurs, the factory stays null and null is returned.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException ignored) {

        }
        return ssfFactory;
    }

    /**
     * Runs the call on an IO thread and delivers callbacks on the main thread, with no unwrapping
     * and no tag. The observer gets the parsed body as is, and only the caller can dispose it.
     */
    private <T> void doSubscribe(
            Observable<T> observable,
            DisposableObserver<T> aObserver) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aObserver);
    }

    /**
     * Same threading as doSubscribe, but the observer is registered under the tag. It is used
     * where the caller wants the whole response wrapper, status included, instead of just its
     * data.
     */
    private <T> void doSubscribeWithTMapping(
            Observable<T> observable,
            DisposableObserver<T> aObserver,String tag) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aObserver);
        addObserver(aObserver,tag);
    }

    /**
     * Unwraps each response through HttpResultFunc before it reaches the observer. A failed or
     * empty response becomes onError with ApiException; otherwise onNext receives the data, and
     * the observer is tracked under the tag.
     */
    private <T> void doSubscribeWithMapping(
            Observable<HttpResponse<T>> observable,
            DisposableObserver<T> aObserver, String tag) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aObserver);
        addObserver(aObserver,tag);
    }

    /**
     * Untagged variant with the same unwrapping; the observer is not tracked, so removeDisposables
     * never cancels it.
     */
    private <T> void doSubscribeWithMapping(Observable<HttpResponse<T>> observable,
                                            DisposableObserver<T> aObserver) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aObserver);
    }

    /**
     * Sends the credentials as a SignInReq and unwraps the token response; it takes no tag, so no
     * removeDisposables call can cancel it.
     */
    public void SignIn(String account, String passWord, DisposableObserver<TokenResponse> aObserver) {
        AppLog.log("host: https://staffapi.example/");
        doSubscribeWithMapping(sCrmService.postToken(new SignInReq(account, passWord)), aObserver);
    }

    public void getUserProfile(String tag, DisposableObserver<UserInfo> aObserver) {
        doSubscribeWithMapping(sCrmService.getUserProfile(), aObserver,tag);
    }

    public void getRankInfo(String tag, DisposableObserver<RankInfo> aObserver) {
        doSubscribeWithMapping(sCrmService.getRankInfo(), aObserver, tag);
    }

    public void getCustomerInfo(String tag, String custId, DisposableObserver<Customer> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustomerInfo(new CustReq(custId)), aObserver, tag);
    }

    public void getCallRecordList(String tag, int pageNum, int pageSize, DisposableObserver<List<CustCallRecord>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCallRecordList(new PagingReq(pageNum, pageSize)), aObserver, tag);
    }

    public void insertServiceCustCallRecord(String tag, String custId, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.insertServiceCustCallRecord(new CustReq(custId)), aObserver, tag);
    }

    public void switchCustomerImportance(String tag, String custId, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.switchCustomerImportance(new CustReq(custId)), aObserver, tag);
    }

    /**
     * The page size is fixed at 20 here, and pageNum is passed through as given.
     */
    public void getCustomerList(String tag, String fundAccount, String shstkacc, int pageNum, DisposableObserver<List<CustomerItem>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustomerList(new CustomerPagingReq(pageNum, 20, fundAccount, shstkacc)), aObserver, tag);
    }

    /**
     * Same request as the overload above, with the sort order added.
     */
    public void getCustomerList(String tag, String fundAccount, String shstkacc, int pageNum, SortBean[] sort, DisposableObserver<List<CustomerItem>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustomerList(new CustomerPagingReq(pageNum, 20, fundAccount, shstkacc, sort)), aObserver, tag);
    }

    /**
     * Sends a CustomerConditionPagingReq to CrmService.getCustomerList, again with a fixed page
     * size of 20.
     */
    public void getCustomerListWithCondition(String tag, String fundAccount, String shstkacc, int pageNum, DisposableObserver<List<CustomerItem>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustomerList(new CustomerConditionPagingReq(pageNum, 20, fundAccount, shstkacc)), aObserver, tag);
    }

    /**
     * Packs all twelve values into one CommunicationRecordReq in the constructor's order. Most of
     * them are Strings, so swapping two arguments would still compile and would send the values
     * under the wrong fields.
     */
    public void postCommunicationRecord(String tag, long type, String custId, String ctId, String channel, String phone, String callTime, String callDuration,
                                        String talkTime, String tradeFlag, String extension, String recordInfo, String recordFile,
                                        DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.postCommunicationRecord(new CommunicationRecordReq(type, custId, ctId, channel, phone,
                callTime, callDuration, talkTime, tradeFlag, extension, recordInfo, recordFile)), aObserver, tag);
    }

    public void getQRCode(String tag, DisposableObserver<QRCodeResp> aObserver) {
        doSubscribeWithMapping(sCrmService.getQRCode(), aObserver, tag);
    }

    public void updatePassword(String tag, String oldPwd, String newPwd, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.updatePassword(new UpdatePwdReq(oldPwd, newPwd)), aObserver, tag);
    }

    public void getRemindGroupList(String tag, DisposableObserver<List<RemindList>> aObserver) {
        doSubscribeWithMapping(sCrmService.getRemindGroupList(), aObserver, tag);
    }

    public void getRemindList(String tag, int pageNum, int pageSize, int remindType, int remindStatus,
                              DisposableObserver<List<RemindItem>> aObserver) {
        doSubscribeWithMapping(sCrmService.getRemindList(new RemindPagingReq(pageNum, pageSize, remindType, remindStatus)), aObserver, tag);
    }

    public void markRemindCompleted(String tag, String workId, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.markRemindCompleted(new RemindIdReq(workId)), aObserver, tag);
    }

    public void markAllRemindCompleted(String tag, String custId, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.markAllRemindCompleted(new CustReq(custId)), aObserver, tag);
    }

    /**
     * Uses doSubscribeWithTMapping, so the observer receives the whole HttpResponse, status
     * included, and not only the list.
     */
    public void getTradeStatList(String tag, int pageNum, int pageSize, SortBean[] sort, DisposableObserver<HttpResponse<List<TradeStat>>> aObserver) {
        doSubscribeWithTMapping(sCrmService.getTradeStatList(new SortPagingReq(pageNum, pageSize, sort)), aObserver, tag);
    }

    /**
     * Like getTradeStatList, this hands over the full HttpResponse instead of the unwrapped
     * summary.
     */
    public void getTradeStatSummary(String tag, DisposableObserver<HttpResponse<TradeStat>> aObserver) {
        doSubscribeWithTMapping(sCrmService.getTradeStatSummary(), aObserver, tag);
    }

    public void getTaskToday(String tag, DisposableObserver<List<TodayTask>> aObserver) {
        doSubscribeWithMapping(sCrmService.getTaskToday(), aObserver, tag);
    }

    public void getTaskLongTerm(String tag, DisposableObserver<List<Task>> aObserver) {
        doSubscribeWithMapping(sCrmService.getTaskLongTerm(), aObserver, tag);
    }

    public void getTaskDetail(String tag, String taskId, DisposableObserver<Task> aObserver) {
        doSubscribeWithMapping(sCrmService.getTaskDetail(new TaskReq(taskId)), aObserver, tag);
    }

    public void getVisitAppointment(String tag, int pageNum, int pageSize, DisposableObserver<List<Appointment>> aObserver) {
        doSubscribeWithMapping(sCrmService.getVisitAppointment(new PagingReq(pageNum, pageSize)), aObserver, tag);
    }

    /**
     * VisitRecordReq takes the content before the customer id, which is the reverse of this
     * method's parameter order.
     */
    public void postVisitRecord(String tag, String custId, String visitContent, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.postVisitRecord(new VisitRecordReq(visitContent, custId)), aObserver, tag);
    }

    /**
     * searchKey goes first in UnfinishedTaskBean, before the page number and size.
     */
    public void getUnfinishedCusList(String tag, int pageNum, int pageSize, String searchKey, DisposableObserver<List<Customer>> aObserver) {
        doSubscribeWithMapping(sCrmService.getUnfinishedCusList(new UnfinishedTaskBean(searchKey, pageNum, pageSize)), aObserver, tag);
    }

    public void getCustRemindList(String tag, String id, DisposableObserver<List<RemindItem>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustRemindList(new CustReq(id)), aObserver, tag);
    }

    public void getCustContactList(String tag, int pageNum, int pageSize, String id, DisposableObserver<List<Contact>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustContactList(new CustPagingReq(id, pageNum, pageSize)), aObserver, tag);
    }

    public void getCustSmsList(String tag, int pageNum, int pageSize, String id, DisposableObserver<List<Sms>> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustSmsList(new CustPagingReq(id, pageNum, pageSize)), aObserver, tag);
    }

    public void getCustExInfo(String tag, String cusId, DisposableObserver<Extension> aObserver) {
        doSubscribeWithMapping(sCrmService.getCustExInfo(new CustReq(cusId)), aObserver, tag);
    }

    public void getWorkOrderList(String tag, int pageNum, int pageSize, String keyword, String module, String status, DisposableObserver<List<WorkOrder>> aObserver) {
        doSubscribeWithMapping(sCrmService.getWorkOrderList(new WorkOrderReq(pageNum, pageSize, keyword, module, status)), aObserver, tag);
    }

    public void getWorkOrderDetail(String tag, String id, DisposableObserver<WorkOrder> aObserver) {
        doSubscribeWithMapping(sCrmService.getWorkOrderDetail(new WkEIdReq(id)), aObserver, tag);
    }

    public void getWorkOrderLogs(String tag, String id, DisposableObserver<List<WKLog>> aObserver) {
        doSubscribeWithMapping(sCrmService.getWorkOrderLogs(new WkEIdReq(id)), aObserver, tag);
    }

    /**
     * Sends id, status, content and description as one WKResultReq to the service's
     * getWorkOrderSubResult and reports the returned String.
     */
    public void getWKSubResult(String tag, String id, int status, String content, String description, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.getWorkOrderSubResult(new WKResultReq(id, status, content, description)), aObserver, tag);
    }

    public void getTransferUserList(String tag, DisposableObserver<List<Manager>> aObserver) {
        doSubscribeWithMapping(sCrmService.getTransferUserList(), aObserver, tag);
    }

    /**
     * The third MessageReq argument is always 1 for this call; callers choose only the page and
     * its size.
     */
    public void getPushList(String tag, int pageNum, int pageSize, DisposableObserver<List<Message>> aObserver) {
        doSubscribeWithMapping(sCrmService.getPushList(new MessageReq(pageNum, pageSize, 1)), aObserver, tag);
    }

    public void markMessageRead(String tag, String id, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.markMessageRead(new MsgIdReq(id)), aObserver, tag);
    }

    public void markMessageDelete(String tag, String id, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.markMessageDelete(new MsgIdReq(id)), aObserver, tag);
    }

    public void getMsgUnreadNum(String tag, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.getMsgUnreadNum(), aObserver, tag);
    }

    /**
     * Untracked, like getPublicKey below: no tag is taken, so these calls run to completion
     * whatever removeDisposables is called with.
     */
    public void subDeviceInfo(String deviceId, String deviceModel, String osVersion, String pushToken,
                              DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.subDeviceInfo(new DeviceInfoReq(deviceId, deviceModel, osVersion, pushToken)), aObserver);
    }

    public void getPublicKey(DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.getPublicKey(), aObserver);
    }

    public void subFeedBack(String tag, String feedBack, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.subFeedBack(new FeedBackReq(feedBack)), aObserver, tag);
    }

    /**
     * Uploads one file as the multipart form field imgFile, under the file's own name; userId,
     * token, csId and fileType are passed to the service separately. The observer gets the raw
     * JSON body with no unwrapping.
     */
    public void uploadImg(String tag, String userId, String token, String csId, String fileType, File file, DisposableObserver<JsonObject> aObserver) {
        // RequestBody.create with a File reads the file's contents when the request body is
        // written, so the file must still exist at that time.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestBody);
        doSubscribeWithTMapping(sCrmService.uploadImg(userId, token, csId, fileType, part), aObserver, tag);
    }

    /**
     * The question-and-answer calls use plain doSubscribe: there is no HttpResultFunc unwrapping
     * and no tag, so the observer sees the bean as parsed and must check its state itself.
     */
    public void getAllAsks(String userId, String csId, int pageNum, DisposableObserver<IssuesListEntireObjectBean> aObserver) {
        doSubscribe(sCrmService.getAllAsks(new IssuesListReq(userId, csId, pageNum)), aObserver);
    }

    /**
     * Overload without a userId; it sends an IssuesListBaseReq instead of an IssuesListReq.
     */
    public void getAllAsks(String csId, int pageNum, DisposableObserver<IssuesListEntireObjectBean> aObserver) {
        doSubscribe(sCrmService.getAllAsks(new IssuesListBaseReq(csId, pageNum)), aObserver);
    }

    public void getFirstAnswer(String questionId, String ansContent, DisposableObserver<IssueStateEntityBean> aObserver) {
        doSubscribe(sCrmService.getFirstAnswer(new IssueAnswerSubmitBaseReq(questionId, ansContent)), aObserver);
    }
    public void releaseQuestion(String title, String qContent, boolean isAnonym, DisposableObserver<IssueStateEntityBean> aObserver) {
        doSubscribe(sCrmService.releaseQuestion(new IssueAnswerSubmitReq(title, qContent, isAnonym)), aObserver);
    }

    /**
     * The observer gets the full HttpResp wrapper and not just the list of followings.
     */
    public void getFollowings(String tag, String groupId, DisposableObserver<HttpResp<List<GroupFollowings>>> aObserver) {
        doSubscribeWithTMapping(sCrmService.getFollowings(new GetFollowingsReq(groupId)), aObserver, tag);
    }

    public void getPersonasUserInfo(String tag, String passportId, String userId, DisposableObserver<HttpResp<PersonasUserInfo>> aObserver) {
        doSubscribeWithTMapping(sCrmService.getPersonasUserInfo(new PersonasUserInfoReq(passportId, userId)), aObserver, tag);
    }

    /**
     * Unwrapped through HttpResultFunc, unlike getPersonasUserInfo above, which hands over the
     * full HttpResp.
     */
    public void getPersonasDetail(String tag, String id, DisposableObserver<PersonasDetail> aObserver) {
        doSubscribeWithMapping(sCrmService.getPersonasDetail(new PersonasByPassportReq(id)), aObserver, tag);
    }

    public void getGroupRelations(String tag, DisposableObserver<List<GroupRelations>> aObserver) {
        doSubscribeWithMapping(sCrmService.getGroupRelations(), aObserver, tag);
    }

    public void getGroups(String tag, DisposableObserver<List<Group>> aObserver) {
        doSubscribeWithMapping(sCrmService.getGroups(), aObserver, tag);
    }

    public void modifyGroupRelations(String tag, String id, String groupId, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.modifyGroupRelations(new ModifyGroupRelationsReq(id, groupId)), aObserver, tag);
    }

    public void getGroupByFollowingId(String tag, String id, DisposableObserver<GroupById> aObserver) {
        doSubscribeWithMapping(sCrmService.getGroupByFollowingId(new GetGroupByFollowingIdReq(id)), aObserver, tag);
    }

    public void getOpeningList(String tag, int pageNum, int pageSize, DisposableObserver<List<CustomerOpenProcess>> aObserver) {
        doSubscribeWithMapping(sCrmService.getOpeningList(new PagingReq(pageNum, pageSize)), aObserver, tag);
    }

    public void getOpeningProcessDetail(String tag, String custId, DisposableObserver<ProcessDetail> aObserver) {
        doSubscribeWithMapping(sCrmService.getOpeningProcessDetail(new CustReq(custId)), aObserver, tag);
    }

    public void addGroup(String tag, String fgName, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.addGroup(new GroupAddOperateReq(fgName)), aObserver, tag);
    }

    public void getGroupInfo(String tag, DisposableObserver<List<GroupInfoForDataEntity>> aObserver) {
        doSubscribeWithMapping(sCrmService.getGroupInfo(), aObserver, tag);
    }

    /**
     * Takes the group id as a long, unlike the String ids used by the other group calls.
     */
    public void deleteGroup(String tag, long id, DisposableObserver<String> aObserver) {
        doSubscribeWithMapping(sCrmService.deleteGroup(new GroupOperateBaseReq(id)), aObserver, tag);
    }

    /**
     * Deprecated and untracked; getWellStarInfoNew takes a request type and a tag instead.
     */
    @Deprecated
    public void getWellStarInfo(DisposableObserver<WellStarInfo> aObserver) {
        doSubscribeWithMapping(sCrmService.getWellStarInfo(), aObserver);
    }

    public void getCommRecordByEid(String tag, String eid, DisposableObserver<CommunicationRecordReq> aObserver) {
        doSubscribeWithMapping(sCrmService.getCommRecordByEid(new ContactEidReq(eid)), aObserver, tag);
    }

    /**
     * typeTag is only the disposal tag, and type is the value placed in the request.
     */
    public void getWellStarInfoNew(String typeTag, String type, DisposableObserver<WellStarInfo> aObserver) {
        doSubscribeWithMapping(sCrmService.getWellStarInfoNew(new WellStarInfoReq(type)), aObserver, typeTag);
    }

    /**
     * The observer is typed Object, so any non-null data with non-empty text counts as success;
     * null data still ends in onError with code 999.
     */
    public void updateWellStarHeartBeat(String typeTag, String id, DisposableObserver<Object> aObserver) {
        doSubscribeWithMapping(sCrmService.updateWellStarHeartBeat(new WellStarHeartBeatReq(id)), aObserver, typeTag);
    }

    public void deleteWellStarNum(String typeTag, String id, DisposableObserver<Object> aObserver) {
        doSubscribeWithMapping(sCrmService.deleteWellStarNum(new WellStarNumDeleteReq(id)), aObserver, typeTag);
    }

    /**
     * With the system property crm.server set, sends the requests for the other CRM hosts (the
     * absolute URLs in CrmService) to that server too, path kept.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            // Read on every request, so setting or clearing the property at runtime affects later
            // calls.
            String server = System.getProperty("crm.server");
            // When the property is unset, requests pass through unchanged.
            if (server == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl to = HttpUrl.parse(server);
            // Only the scheme, host and port are replaced; the path and query are kept. For
            // example, if the property names an https host on port 8443, a request for /api/x?p=1
            // on another host goes to that host on 8443 as /api/x?p=1. Any path inside the
            // property itself is ignored here.
            HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }
    }

    /**
     * Result mapper used by doSubscribeWithMapping; an exception thrown here is routed to the
     * observer's onError instead of onNext.
     */
    private class HttpResultFunc<T> implements Function<HttpResponse<T>, T> {
        @Override
        public T apply(HttpResponse<T> response) throws Exception {//t作为接口数据的对象
            Logger.d(response);
            // A non-success status becomes an ApiException carrying the server's status code,
            // message and packId.
            if (!response.isSuccess()) {
                Log.e("HttpResultFunc", response.getStatusCode() + " ,  " + response.getMessage());
                throw new ApiException(response.getStatusCode(), response.getMessage(), response.getPackId());
            }
            // Null data, or data whose toString is empty, fails with code 999 and the server's
            // message. An empty list prints as [] and so passes, while an empty String fails.
            if (response.getData() == null || TextUtils.isEmpty(response.getData().toString())) {
                Logger.d("data == null");
                throw new ApiException(999, response.getMessage(), response.getPackId());
            }
            // For list data, the wrapper's cid is copied onto the rows, but only when the last row
            // is a PvlmBean; every row is then cast to PvlmBean and given the cid. For example,
            // three rows and a cid of c give three rows that each carry c, returned as the same
            // list object.
            if(response.getData()!=null && response.getData() instanceof List){
                List<T> lists=(List)response.getData();
                int count=lists.size();
                if(count > 0){
                    T t=lists.get(count-1);
                    if(t !=null && t instanceof PvlmBean){
                        for (T row : lists) {
                            ((PvlmBean) row).setCid(response.getCid());
                        }
                        return (T) lists;
                    }else{
                        return response.getData();
                    }
                }else{
                    // An empty list is returned unchanged, with no cid applied.
                    return response.getData();
                }
            }
            // Non-list data is returned exactly as parsed.
            return response.getData();
        }
    }
}
