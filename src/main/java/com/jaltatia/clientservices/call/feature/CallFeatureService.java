package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;

/**
 * Interface to manipulate the state of and invoke call features.
 */
public interface CallFeatureService
{
    //
    // Observers
    //
    
    /**
     * Adds to the call feature service the object to use when notifying events.
     * 
     * @param observer Observer of call feature service events.
     */
    public void addListener(CallFeatureServiceListener observer);

    /**
     * Removes from the call feature service the listener object to use when notifying events.
     * 
     * @param observer Observer of call feature service events to remove.
     */
    public void removeListener(CallFeatureServiceListener observer);      
    
    //
    // Queries
    //
    
    /**
     * Determines whether it is possible to invoke the specified call feature.
     * 
     * @param feature Identifier of the call feature to test.
     * @return Whether the specified call feature is available for invocation.
     */
    public boolean canInvokeFeature(FeatureType feature);
    
    public boolean isFeatureAvailable(FeatureType feature);
    
    public List<FeatureStatusParameters> getAvailableFeatures();
    public FeatureStatusParameters getFeatureStatus(FeatureType feature);
    
    /**
     * Return the capability corresponding to a feature supported by this service.
     * 
     * @param feature Identifier of the call feature for which to return the corresponding
     * capability.
     * @return Capability for the feature.
     */
    public Capability getFeatureCapability(FeatureType feature);
    
    /**
     * Invokes the specified feature.
     * 
     * @param feature Identifier of the call feature to invoke.
     * @param completionHandler Handler to invoke when the operation completes.
     */
    public void invokeFeature(FeatureType feature,
                              FeatureCompletionHandler completionHandler);
    
    public void invokeFeature(FeatureType          feature,
                              FeatureInvocationParameters invocationParameters,
                              FeatureCompletionHandler completionHandler);
    
    //
    // Send-All-Calls
    //
    
    public Capability getSendAllCallsCapability(String stationAddress);
    public boolean isSendAllCallsEnabled(String stationAddress);
    public void setSendAllCallsEnabled(String stationAddress, boolean sendAllCalls,
            FeatureCompletionHandler completionHandler);
    
    public Capability getSendAllCallsCapability();
    public boolean isSendAllCallsEnabled();
    public void setSendAllCallsEnabled(boolean sendAllCalls,
            FeatureCompletionHandler completionHandler);
            
    
    //
    // Call Forwarding
    //
    
    public Capability getCallForwardingCapability(String stationAddress);
    public boolean isCallForwardingEnabled(String stationAddress);
    public String getCallForwardingDestination(String stationAddress);
    public void setCallForwardingEnabled(String stationAddress, boolean enable, String destination,
            FeatureCompletionHandler completionHandler);
    
    public Capability getCallForwardingCapability();
    public boolean isCallForwardingEnabled();
    public String getCallForwardingDestination();
    public void setCallForwardingEnabled(boolean enable, String destination,
            FeatureCompletionHandler completionHandler);
            
    //
    // Call Forwarding Busy No Answer
    //
    
    public Capability getCallForwardingBusyNoAnswerCapability(String stationAddress);
    public boolean isCallForwardingBusyNoAnswerEnabled(String stationAddress);
    public String getCallForwardingBusyNoAnswerDestination(String stationAddress);
    public void setCallForwardingBusyNoAnswerEnabled(String stationAddress,
                                                     boolean enable,
                                                     String destination,
                                                     FeatureCompletionHandler completionHandler);
    public Capability getCallForwardingBusyNoAnswerCapability();
    public boolean isCallForwardingBusyNoAnswerEnabled();
    public String getCallForwardingBusyNoAnswerDestination();
    public void setCallForwardingBusyNoAnswerEnabled(boolean enable,
                                                     String destination,
                                                     FeatureCompletionHandler completionHandler);
    //
    // Enhanced Call Forwarding
    //
    public Capability getEnhancedCallForwardingCapability(String stationAddress);
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String stationAddress);
    public void setEnhancedCallForwardingStatus(String                     stationAddress,
                                                EnhancedCallForwardingStatus status,
                                                FeatureCompletionHandler   completionHandler);
    
    public Capability getEnhancedCallForwardingCapability();
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus();
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus status,
                                                FeatureCompletionHandler     completionHandler);
    
    //
    // Call Pickup
    //
    
    public Capability getParkCallCapability();
    public void parkCall(FeatureCompletionHandler completionHandler);
    
    public Capability getGroupCallPickupCapability();
    public void groupCallPickup(FeatureCompletionHandler completionHandler);
    
    public Capability getUnparkCallCapability();
    public void unparkCall(String extension, FeatureCompletionHandler completionHandler);
    
    public Capability getDirectedCallPickupCapability();
    public void directedCallPickup(String extension, FeatureCompletionHandler completionHandler);
    
    public Capability getExtendedGroupCallPickupCapability();
    public void extendedGroupCallPickup(int groupNumber, 
            FeatureCompletionHandler completionHandler);
    
    public void unparkCall(FeatureCompletionHandler completionHandler);
       
    
    //
    // EC500
    //
    
    /**
    * Returns the capability for the EC500 feature
    * 
    * @return The capability for the EC500 feature
    */
    public Capability getEC500Capability();
    public boolean isEC500Enabled();
    public void setEC500Enabled(boolean enable,
            FeatureCompletionHandler completionHandler);
    
    //
    // Multiline
    //
    
    public void extendCall(FeatureCompletionHandler completionHandler);
    public void cancelExtendCall(FeatureCompletionHandler completionHandler);
    
    public Capability getExclusionCapability();
    public void setExclusionEnabled(boolean enable,
            FeatureCompletionHandler completionHandler);
    
    //
    // Priority Call
    //
    
    public Capability getPriorityCallCapability();
    public void priorityCall(String extension, FeatureCompletionHandler completionHandler);
   
    // 
    // Autodial
    //
    
    /**
     * Returns the list of individual autodial buttons or locations supported for this user or device.
     * 
     * @return The list of autodial buttons.
     */
    public List<Autodial> getAvailableAutodials();   
    
    /**
     * Updates an autodial button's label and/or destination.
     * 
     * @param autodialButtonUpdate Desired label and destination to be set for a given button.
     * buttonLocation specifies the ID of the button to update.
     * @param completionHandler Handler to invoke to indicate whether the update was accepted.
     */
    public void updateAutodial(Autodial autodialButtonUpdate, UpdateAutodialCompletionHandler completionHandler);
    
    // 
    // BusyIndicator
    //

    /**
     * Returns the list of individual busy indicator buttons or locations supported for this user or device.
     * 
     * @return The list of busy indicator buttons.
     */
    public List<BusyIndicator> getAvailableBusyIndicators();  

    // 
    // Whisper Page
    //
    
    /**
     * Returns the capability for the whisper page feature
     * 
     * @return The capability for whisper page feature
     */
    public Capability getWhisperPageCapability();
    
    public void whisperPage(final String extension, final FeatureCompletionHandler completionHandler);
    
    // 
    // Block/Unblock Calling Party Number
    //

    /**
     * Returns the capability for the block calling party number feature
     * 
     * @return The capability for block calling party number feature
     */
    public Capability getBlockCallingPartyNumberCapability();
    
    public void blockCallingPartyNumber(final String extension, final FeatureCompletionHandler completionHandler);
    
    /**
     * Returns the capability for the unblock calling party number feature
     * 
     * @return The capability for unblock calling party number feature
     */
    public Capability getUnblockCallingPartyNumberCapability();
    
    public void unblockCallingPartyNumber(final String extension, final FeatureCompletionHandler completionHandler);
    
    //
    // Auto-Callback
    //
    /**
     * Returns the capability for the auto-callback feature. 
     * @return The capability of the auto-callback feature.
     */
    public Capability getAutoCallbackCapability();
 
    /**
     * Query the current enable status of auto-callback.
     */
    public boolean isAutoCallbackEnabled();
 
    /**
     * Enable or disable auto-callback.
     */
    public void setAutoCallbackEnabled(final boolean enabled, 
                                       final FeatureCompletionHandler completionHandler);

    /**
     * Returns the capability for the Extend Call feature
     * 
     * @return The capability for the Extend Call feature
     */
    public Capability getExtendCallCapability();
}
