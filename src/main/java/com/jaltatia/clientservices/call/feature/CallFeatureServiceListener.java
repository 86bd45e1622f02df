package com.jaltatia.clientservices.call.feature;

import java.util.List;

/**
 * Describes a listener interface used by a class interested in observing call feature events.
 */
public interface CallFeatureServiceListener
{
    /**
     * @param service Service which has become available.
     */
    void onCallFeatureServiceAvailable(CallFeatureService service);
    
    /**
     * @param service Service which is no longer available.
     */
    void onCallFeatureServiceUnavailable(CallFeatureService service);
    
    /**
     * @param service Service whose feature list has changed.
     */
    void onFeatureListChanged(CallFeatureService service);
    
    /**
     * @param service Service that has a status change.
     * @param status Status of the updated feature.
     */
    void onFeatureStatusChanged(CallFeatureService service,
                                FeatureStatusParameters status);
    
    /**
     * @param service Service that has status changes.
     * @param status List of features and their statuses.
     */
    void onFeatureStatus(CallFeatureService service,
                            List<FeatureStatusParameters> status);
    
    /**
     * @param service Service that has a capability change.
     * @param feature Capability feature.
     */
    void onFeatureCapabilityChanged(CallFeatureService service,
                                    FeatureType feature);
    /**
     * Notification of the list of available features.
     * 
     * @param service Call Feature Service.
     * @param features Available features.
     */
    void onAvailableFeatures(CallFeatureService service,
                             List<FeatureType> features);

    /**
     * Notification of Send All Calls status changes.
     * 
     * @param service Call Feature Service.
     * @param isEnabled Whether Send All Calls is enabled or disabled.
     * @param stationAddress Station address of which Send All Calls is enabled or disabled.
     */
    void onSendAllCallsStatusChanged(CallFeatureService service,
                                     boolean             isEnabled,
                                     String              stationAddress);
            
    /**
     * Notification of Call Forwarding status changes.
     * 
     * @param service Call Feature Service.
     * @param isEnabled Whether Call Forwarding is enabled or disabled.
     * @param stationAddress Station address of which Call Forwarding is enabled or disabled.
     * @param destination Forwarding destination.
     */
    void onCallForwardingStatusChanged(CallFeatureService service,
                                       boolean             isEnabled,
                                       String              stationAddress,
                                       String              destination);
    /**
     * Notification of Call Forwarding Busy No Answer status changes.
     * 
     * @param service Call Feature Service.
     * @param isEnabled Whether Call Forwarding Busy No Answer is enabled or disabled.
     * @param stationAddress Station address of which Call Forwarding-Busy-No-Answer is enabled or disabled.
     * @param destination Forwarding destination.
     */
    void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureService service,
                                                   boolean             isEnabled,
                                                   String              stationAddress,
                                                   String              destination);
    
   /**
    * Notification of Enhanced Call Forwarding status changes. 
    * @param service Call Feature Service.
    * @param stationAddress Station address for which the status changed
    * @param status Enhanced Call Forwarding status
    */
    void onEnhancedCallForwardingStatusChanged(CallFeatureService               service,
                                               String                           stationAddress,
                                               EnhancedCallForwardingStatus     status); 
    
    /**
     * Notification of Call Pickup Alert.
     * 
     * @param service Call Feature Service.
     * @param parameters Call Pickup Alert parameters.
     */
    void onCallPickupAlertStatusChanged(CallFeatureService service,
                                        CallPickupAlertParameters parameters);
    /**
     * Notification of EC500 status.
     * 
     * @param service Call Feature Service.
     * @param isEnabled Whether EC500 is enabled or disabled.
     */
    void onEC500StatusChanged(CallFeatureService service,
                              boolean            isEnabled);
    
    /**
     * Notification of AutoCallback status.
     * 
     * @param service Call Feature Service.
     * @param isEnabled Whether AutoCallback is enabled or disabled.
     */
    void onAutoCallbackStatusChanged(CallFeatureService service,
                                     boolean            isEnabled);
    
    /**
    * Called when a busy indicator has been updated.
    * @param service The service which uses a given busy indicator.
    * @param busyIndicator The changed busy indicator. 
    */
    void onBusyIndicatorChanged(CallFeatureService service, BusyIndicator busyIndicator);
}
