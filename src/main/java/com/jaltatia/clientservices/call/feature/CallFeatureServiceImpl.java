/*
 * Bridges the call feature API to native code: most queries and commands are declared native,
 * while Java code keeps the listeners, guards the two invokeFeature overloads and turns callback
 * arguments into handler or listener calls. A completion handler passed into a request method
 * travels with the request and comes back as an argument to a private success or failure callback,
 * which completes it if it is not null. Event callbacks such as onFeatureListChanged call the
 * matching listener method on every registered listener, passing this service. The no-argument
 * forwarding, send-all-calls, enhanced forwarding and unpark methods delegate to their overloads
 * with a null address, so callers without a station address share one native path. Three fields
 * hold the state: the native handle, an availability flag and the listener set.
 */
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation interface to manipulate the state of and invoke call features.
 */
class CallFeatureServiceImpl implements CallFeatureService
{   

	
    //
    // Private Member Data
    //
    
    private long                                                        mNativeStorage;
    /**
     * Availability flag written only by the two availability callbacks below; it starts false, so
     * it reads false until the first available event.
     */
    private boolean                                                     mFeatureServiceAvailable;
    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and each notification loop walks
     * a snapshot, so a listener that adds or removes listeners during a callback changes only
     * later notifications and causes no ConcurrentModificationException.
     */
    private CopyOnWriteArraySet <CallFeatureServiceListener>            mListeners;
    
    public CallFeatureServiceImpl()
    {
        // Zero is the "no native interface" value that hasNativeInterface tests; after this line
        // the Java methods here only read the field.
        mNativeStorage             = 0;
        mFeatureServiceAvailable   = false;
        
        // Created eagerly so addListener and the notification loops can assume the set is never
        // null.
        mListeners = 
                new CopyOnWriteArraySet <CallFeatureServiceListener> ();
    }
    
    //
    // CallFeatureService Implementation
    //
    
    @Override
    public void addListener(CallFeatureServiceListener listener)
    {
        // Adding a listener that is already registered leaves the set unchanged, so it is still
        // notified once per event.
        this.mListeners.add(listener);
    }

    @Override
    public void removeListener(CallFeatureServiceListener listener)
    {
        // Removing a listener that was never added has no effect and raises no error.
        this.mListeners.remove(listener);
    }

    @Override
    public native List<FeatureStatusParameters> getAvailableFeatures();

    @Override
    public FeatureStatusParameters getFeatureStatus(FeatureType feature) 
    {
        return null;
    }
    
    @Override
    public void invokeFeature(FeatureType feature,
                              FeatureCompletionHandler completionHandler)
    {
        // Checking the handle first keeps a detached service from calling into native code, which
        // has nothing to act on.
        if (this.hasNativeInterface())
        {
            this.nativeInvokeFeature(feature,
                                     completionHandler);
        }
        
        // 
        // No native interface: report an internal error
        //
        
        else
        {
            // Without a native handle the handler fails at once, on the caller's thread, before
            // this method returns; with a null handler the failure is dropped silently.
            this.reportError(completionHandler,
                             FeatureError.INTERNAL);
        }
    }
    
    @Override
    public void invokeFeature (FeatureType          feature,
                               FeatureInvocationParameters invocationParameters,
                               FeatureCompletionHandler completionHandler)
    {
        if (this.hasNativeInterface())
        {
            // Same guard as the single-argument overload; the invocation parameters are passed
            // through unchanged.
            this.nativeInvokeFeatureWithParams(feature,
                                               invocationParameters,
                                               completionHandler);
        }
        
        // 
        // No native interface: report an internal error
        //
        
        else
        {
            // Reports INTERNAL exactly as the overload without parameters does, so callers see one
            // error for a detached service whichever overload they use.
            this.reportError(completionHandler,
                             FeatureError.INTERNAL);
        }
    }
    
    @Override
    public native void blockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);
    
    //
    // Native Interface
    //
    
    /**
     * @return Whether the native interface is attached.
     */
    private boolean hasNativeInterface()
    {
        // Any nonzero handle counts as attached; the value is never interpreted in Java.
        return 0 != this.mNativeStorage;
    }
    
    /**
     * Inform user of errors when the native interface cannot be called.
     * 
     * @param completionHandler Completion handler to be invoked.
     * @param error Error that is reported.
     */
    private void reportError(FeatureCompletionHandler completionHandler,
                             FeatureError error)
    {
        // A null handler is allowed and simply means the caller asked for no result.
        if (null != completionHandler)
        {
            completionHandler.onError(new FeatureException(error));
        }
    }
    
    //
    // Native Member Functions
    //
    
    private native void nativeInvokeFeature(FeatureType feature,
                                            FeatureCompletionHandler completionHandler);
    private native void nativeInvokeFeatureWithParams(FeatureType feature,
                                                      FeatureInvocationParameters parameters,
                                                          FeatureCompletionHandler completionHandler);
         
    //
    // Native Callback Functions
    //
    
    @SuppressWarnings("unused")
    private void onCallFeatureServiceAvailable()
    {
        // The flag is set before listeners run, so a listener reading service state during the
        // callback sees the new value.
        this.mFeatureServiceAvailable = true;
        
        // Listeners are called one after another on the calling thread; an exception thrown by one
        // stops the loop and the remaining listeners miss this event.
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onCallFeatureServiceAvailable(this);
        }
    }
    
    @SuppressWarnings("unused")
    private void onCallFeatureServiceUnavailable()
    {
        // Cleared before notifying, mirroring the available callback, so listeners observe the
        // unavailable state.
        this.mFeatureServiceAvailable = false;
        
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onCallFeatureServiceUnavailable(this);
        }
    }
    
    @SuppressWarnings("unused")
    private void onFeatureListChanged()
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onFeatureListChanged(this);
        }
    }
    
    @SuppressWarnings("unused")
    private void onFeatureCapabilityChanged(FeatureType feature)
    {
        // Only the feature identifier is forwarded; listeners must query the service again, for
        // example with getFeatureCapability, to learn the new capability.
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onFeatureCapabilityChanged(this, feature);
        }
    }
    
    @SuppressWarnings("unused")
    private void onFeatureStatusChanged(FeatureStatusParameters status)
    {
        // The status object is handed to every listener as the same instance, so one listener
        // changing it would affect what later listeners see.
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onFeatureStatusChanged(this, status);
        }
    }
    
    @SuppressWarnings("unused")
    private void onFeatureInvocationFailed(FeatureType feature,
                                           String callIdentity,
                                           FeatureError error,
                                           int nativeErrorCode,
                                           String networkErrorString,
                                           int nativeWarningCode,
                                           String networkWarningString,
                                           FeatureCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            // The message combines the error name with both network strings; for example INTERNAL
            // with error text "x" and a null warning gives "Feature failed: INTERNAL Error:x
            // Warning:null", because string concatenation renders null as "null". The numeric
            // codes and raw strings also go into the exception for callers that need them.
            completionHandler.onError(new FeatureException("Feature failed: " + error.toString() + " Error:" + networkErrorString + " Warning:" + networkWarningString, error, nativeErrorCode, networkErrorString, nativeWarningCode, networkWarningString));        
        }
    }
    
    @SuppressWarnings("unused")
    private void onFeatureInvocationSuccess(FeatureInvocation invocation,
                                            FeatureCompletionHandler completionHandler)
    {
        // The invocation argument is not passed on; the handler only learns that the operation
        // succeeded.
        if (null != completionHandler)
        {
            completionHandler.onSuccess();        
        }
    }
            
    //
    // Send-All-Calls
    //
    
    @Override
    public native Capability getSendAllCallsCapability(String stationAddress);
    @Override
    public native boolean isSendAllCallsEnabled(String stationAddress);
    @Override
    public native void setSendAllCallsEnabled(String stationAddress, boolean sendAllCalls,
            FeatureCompletionHandler completionHandler);
   
    @Override
    public Capability getSendAllCallsCapability()
    {
        // The null station address is passed to the native overload, which decides what a missing
        // address means; the same pattern repeats for every no-argument variant below.
        return this.getSendAllCallsCapability(null);
    }
    @Override
    public boolean isSendAllCallsEnabled()
    {
        return this.isSendAllCallsEnabled(null);
    }
    @Override
    public void setSendAllCallsEnabled(boolean sendAllCalls,
            FeatureCompletionHandler completionHandler)
    {
        // Delegates with a null address so both setter overloads finish through the same native
        // call and the same completion callbacks.
        this.setSendAllCallsEnabled(null, sendAllCalls, completionHandler);
    }
    
    @SuppressWarnings("unused")
    private void onSendAllCallsStatusChanged(boolean sendAllCalls, 
                                             String calledDeviceNumber)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            // The native side's called device number is delivered to listeners in their station
            // address parameter.
            listener.onSendAllCallsStatusChanged(this, sendAllCalls, calledDeviceNumber);
        }
    }
    
    //
    // Call Forwarding
    //
    
    @Override
    public native Capability getCallForwardingCapability(String stationAddress);
    @Override
    public native boolean isCallForwardingEnabled(String stationAddress);
    @Override
    public native String getCallForwardingDestination(String stationAddress);
    @Override
    public native void setCallForwardingEnabled(String stationAddress, boolean enable, String destination,
            FeatureCompletionHandler completionHandler);
    
    @Override
    public Capability getCallForwardingCapability()
    {
        // Same null-address delegation as the send-all-calls query above.
        return this.getCallForwardingCapability(null);
    }
    @Override
    public boolean isCallForwardingEnabled()
    {
        return this.isCallForwardingEnabled(null);
    }
    @Override
    public String getCallForwardingDestination()
    {
        return this.getCallForwardingDestination(null);
    }
    @Override
    public void setCallForwardingEnabled(boolean enable, String destination,
            FeatureCompletionHandler completionHandler)
    {
       // The destination and handler pass through unchanged; only the station address is fixed to
       // null.
       this.setCallForwardingEnabled(null, enable, destination, completionHandler);
    }
    
    @SuppressWarnings("unused")
    private void onCallForwardingStatusChanged(boolean           isEnabled,
                                               String            stationAddress,
                                               String            destination)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            // Listener arguments keep the callback's order: enabled flag, station address,
            // destination.
            listener.onCallForwardingStatusChanged(this, isEnabled, stationAddress, destination);
        }
    }
    
    //
    // Call Forwarding Busy No Answer
    //
    
    @Override
    public native Capability getCallForwardingBusyNoAnswerCapability(String stationAddress);
    @Override
    public native boolean isCallForwardingBusyNoAnswerEnabled(String stationAddress);
    @Override
    public native String  getCallForwardingBusyNoAnswerDestination(String stationAddress);
    @Override
    public native void  setCallForwardingBusyNoAnswerEnabled(String stationAddress, 
                                                             boolean enable, 
                                                             String destination,                                                    
                                                          FeatureCompletionHandler completionHandler);
    
    @Override
    public Capability getCallForwardingBusyNoAnswerCapability()
    {
        // Null-address delegation for the busy/no-answer variant, matching plain call forwarding.
        return this.getCallForwardingBusyNoAnswerCapability(null);
    }
    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled()
    {
        return this.isCallForwardingBusyNoAnswerEnabled(null);
    }
    @Override
    public String getCallForwardingBusyNoAnswerDestination()
    {
        return this.getCallForwardingBusyNoAnswerDestination(null);
    }
    @Override
    public void setCallForwardingBusyNoAnswerEnabled(boolean enable, 
                                                             String  destination,                                                    
                                                             FeatureCompletionHandler completionHandler)
    {
        // Routes the no-address setter through the native four-argument version.
        this.setCallForwardingBusyNoAnswerEnabled(null, enable, destination, completionHandler);
    }
    
    @SuppressWarnings("unused")
    private void onCallForwardingBusyNoAnswerStatusChanged(boolean           isEnabled,
                                                           String        stationAddress,
                                                           String            destination)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onCallForwardingBusyNoAnswerStatusChanged(this, isEnabled, stationAddress, destination);
        }
    }
    
    //
    // Enhanced Call Forwarding
    //
    @Override
    public native Capability getEnhancedCallForwardingCapability(String stationAddress);
    @Override
    public native EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String stationAddress);
    @Override
    public native void setEnhancedCallForwardingStatus(String stationAddress, 
            EnhancedCallForwardingStatus status,                                                  
            FeatureCompletionHandler completionHandler);
    @Override
    public Capability getEnhancedCallForwardingCapability()
    {
        // Called without this, which is equivalent; null again stands for no station address.
        return getEnhancedCallForwardingCapability(null);
    }
    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() 
    {
        return getEnhancedCallForwardingStatus(null);
    }
    @Override
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus status, 
                                                FeatureCompletionHandler completionHandler)
    {
        setEnhancedCallForwardingStatus(null, status, completionHandler);
    }
    
    @SuppressWarnings("unused")
    private void onEnhancedCallForwardingStatusChanged(boolean isEnabled, String stationAddress, 
                                                       EnhancedCallForwardingStatus status)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            // Listeners receive the station address and the status object; the isEnabled argument
            // is not part of the listener call.
            listener.onEnhancedCallForwardingStatusChanged(this, stationAddress, status);
        }
    }
    
    //
    // Call Pickup
    //
    
    private void onCallPickupAlertStatusChanged(CallPickupAlertParameters parameters)
    {
        // Fans the pickup alert parameters out unchanged to each listener.
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            listener.onCallPickupAlertStatusChanged(this, parameters);
        }
    }
    
    // 
    // EC500
    //
    
    @SuppressWarnings("unused")
    private void onEC500StatusChanged(boolean enabled)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            // Delivers only the new enabled state; listeners wanting the capability must query
            // getEC500Capability.
            listener.onEC500StatusChanged(this, enabled);
        }
    }
    
    // 
    // Auto-callback
    //
    
    @SuppressWarnings("unused")
    private void onAutoCallbackStatusChanged(boolean enabled)
    {
        for (CallFeatureServiceListener listener : this.mListeners)
        {
            // Same fan-out shape as the EC500 callback, carrying the new auto-callback state.
            listener.onAutoCallbackStatusChanged(this, enabled);
        }
    }
    
    //
    // Autodial
    //
    
    @Override
    public native List<Autodial> getAvailableAutodials();
    
    /**
     * The update handler is completed later by onUpdateAutodialSuccess or onUpdateAutodialFailure
     * rather than by this call returning.
     */
    @Override
    public native void updateAutodial(Autodial autodialButtonUpdate, UpdateAutodialCompletionHandler completionHandler);
    
    @SuppressWarnings("unused")
    private void onBusyIndicatorChanged(BusyIndicator busyIndicator)
    {
	for (CallFeatureServiceListener listener : this.mListeners)
        {
            // Each change carries a whole BusyIndicator value, whose fields are final, so
            // listeners receive a complete snapshot of that button.
            listener.onBusyIndicatorChanged(this, busyIndicator);
        }
    }
    @SuppressWarnings("unused")
    private void onUpdateAutodialSuccess(UpdateAutodialCompletionHandler completionHandler)
    {
        // Same null-handler rule as the feature callbacks: no handler means the result is
        // discarded.
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }
    
    @SuppressWarnings("unused")
    private void onUpdateAutodialFailure(AutodialError error,
                                         UpdateAutodialCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            // The message is the prefix plus the enum name, for example "Update autodial failed:
            // DIGEST_MISMATCH", and the error value itself is kept in the exception for
            // programmatic checks.
            completionHandler.onError(new UpdateAutodialException("Update autodial failed: " + error.toString(), error) );
        }
    }
    
    //
    // BusyIndicator
    //
    
    
    @Override
    public native List<BusyIndicator> getAvailableBusyIndicators();
    
    //
    // Block and Unblocking Calling Party Number
    // 
    
    @Override
    public native void unblockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);
    
    @Override
    public native boolean canInvokeFeature(FeatureType feature);
    
    @Override
    public native void cancelExtendCall(FeatureCompletionHandler completionHandler);
    
    @Override
    public native void directedCallPickup(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native void extendCall(FeatureCompletionHandler completionHandler);
    
    @Override
    public native void extendedGroupCallPickup(int groupNumber, FeatureCompletionHandler completionHandler);
    
    @Override
    public native Capability getAutoCallbackCapability();
    
    @Override
    public native Capability getBlockCallingPartyNumberCapability();
    
    @Override
    public native Capability getDirectedCallPickupCapability();
    
    @Override
    public native Capability getEC500Capability();
    
    @Override
    public native Capability getExclusionCapability();
    
    @Override
    public native Capability getExtendCallCapability();
    
    @Override
    public native Capability getExtendedGroupCallPickupCapability();
    
    /**
     * Generic lookup by feature type, next to the per-feature capability getters that follow.
     */
    @Override
    public native Capability getFeatureCapability(FeatureType feature);
    
    @Override
    public native Capability getGroupCallPickupCapability();
    
    @Override
    public native Capability getParkCallCapability();
    
    @Override
    public native Capability getPriorityCallCapability();
    
    @Override
    public native Capability getUnblockCallingPartyNumberCapability();
    
    @Override
    public native Capability getUnparkCallCapability();
    
    @Override
    public native Capability getWhisperPageCapability();
    
    @Override
    public native void groupCallPickup(FeatureCompletionHandler completionHandler);
    
    @Override
    public native boolean isAutoCallbackEnabled();
    
    @Override
    public native boolean isEC500Enabled();
    
    @Override
    public native boolean isFeatureAvailable(FeatureType feature);
    
    @Override
    public native void parkCall(FeatureCompletionHandler completionHandler);
    
    @Override
    public native void priorityCall(String extension, FeatureCompletionHandler completionHandler);
    
    @Override
    public native void setAutoCallbackEnabled(boolean enable, FeatureCompletionHandler completionHandler);
    
    @Override
    public native void setEC500Enabled(boolean enable, FeatureCompletionHandler completionHandler);
    
    @Override
    public native void setExclusionEnabled(boolean enabled, FeatureCompletionHandler completionHandler);
    
    @Override
    public void unparkCall(FeatureCompletionHandler completionHandler)
    {
        // Passes a null alerting device number to the native overload, letting it choose which
        // parked call to retrieve.
        unparkCall(null, completionHandler);
    }
    
    /**
     * Both unpark overloads end here, so native code must accept a null device number as well as a
     * real one.
     */
    @Override
    public native void unparkCall(String alertingDeviceNumber, FeatureCompletionHandler completionHandler);
    
    @Override
    public native void whisperPage(String extension, FeatureCompletionHandler completionHandler);

}
