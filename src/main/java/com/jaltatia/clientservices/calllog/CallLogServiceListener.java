package com.jaltatia.clientservices.calllog;

import java.util.List;

/**
 * A simple callback used when an asynchronous operation is complete.
 * 
 * <h6>Threads and Locking</h6>
 * Implementors of CallLogServiceListener have to be thread safe
 *
 *
 */
public interface CallLogServiceListener {
	
	/**
     * Invoked when the Call Log Service completes the loading the persistent call logs
     * 
     * If the call log service was loaded successfully, the user will know that the service
     * was loaded by this callback invocation.  This callback will be invoked shortly after
     * a user calls the load function for the Call Log Service.
     *
     * The onCallLogServiceLoaded() or onCallLogServiceLoadFailed() type callbacks will 
     * be invoked one time for each user.
     *
     * @param sender the call log service 
     * @param callLogItems the initial set of call log items
     */
    void onCallLogServiceLoaded(CallLogService sender, List<CallLogItem> callLogItems);

    /**
     * Invoked when the Call Log Service fails to successfully load the persistent call logs
     * 
     * If the call log service fails to load, the user will know that the service failed
     * by this callback invocation.  This callback will be invoked shortly after
     * a user calls the load function for the Call Log Service.
     *
     * This onCallLogServiceLoadFailed() or onCallLogServiceLoaded() type callback will 
     * be invoked one time for each user.
     *
     * @param sender the call log service
     */
    void onCallLogServiceLoadFailed(CallLogService sender);
    
    /**
     * Invoked when the Call Log Service completes the resynchronization of all call logs.
     * 
     * @param callService the call log service that completed resynchronizing
     * @param logs the synchronized call logs
     */
    public void onCallLogServiceCallLogItemsResynchronized(CallLogService callService, List<CallLogItem> logs);
    
    /**
     * Invoked when new call log items are added to the Call Log Service
     * 
     * @param callService the Call Log Service
     * @param logs the new call log items added to the Call Log Service
     */
    public void onCallLogServiceCallLogItemsAdded(CallLogService callService, List<CallLogItem> logs);
    
    /**
     * Invoked when call log items are removed from the Call Log Service
     * 
     * @param callService the Call Log Service
     * @param logs the call log items removed from the Call Log Service
     */
    public void onCallLogServiceCallLogItemsRemoved(CallLogService callService, List<CallLogItem> logs);
    
    /**
     * Invoked when call log items are updated in the Call Log Service, but
     * they are not new or removed items.
     * 
     * @param callService the Call Log Service
     * @param logs the call log items updated in the Call Log Service
     */
    public void onCallLogServiceCallLogItemsUpdated(CallLogService callService, List<CallLogItem> logs);
}
