/*
 * Bundles one read of the collaboration's data sharing mode, media encryption type, transmit and
 * receive statistics and content sharing mode as read-only values. Instances reach callers through
 * CollaborationReadDetailsCompletionHandler.onSuccess, and CollaborationImpl drops a null details
 * object instead of forwarding it. No Java code here assigns the fields, so any that the producer
 * left unset come back null.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.MediaEncryptionType;

/**
 * Represents the details of an on-going collaboration.
 */
public class CollaborationDetails {

    /**
     * Data sharing mode.
     */
    private DataSharingMode mSharingMode;
    
    /**
     * Type of encryption, if any, used for media exchanges between participants.
     */
    private MediaEncryptionType mEncryptionType;
    
    /**
     * Represents the transmit statistics associated with this collaboration.
     */
    private CollaborationStatistics mTransmitStatistics; 
    
    /**
     * Represents the received statistics associated with this collaboration.
     */
    private CollaborationReceiveStatistics mReceivedStatistics;
    
    /**
     * Represents the content sharing Mode for this collaboration.
     */
    private CollaborationContentSharingMode mCollaborationContentSharingMode; 
    
    /**
     * Gets the Data Sharing Mode for this collaboration.
     * @return the Data Sharing Mode
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    public DataSharingMode getSharingMode() {
        // This is a plain field read: the value is fixed for this object, and a fresh
        // readCollaborationDetails call is needed to see a newer mode.
        return mSharingMode;
    }
    
    /**
     * Gets the encryption, if any, used for media exchange during the collaboration.
     * @return the encryption type
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    public MediaEncryptionType getEncryptionType() {
        return mEncryptionType;
    }
    
    /**
     * Gets the statistical measures about transmitted collaboration data.
     * @return measures about transmitted collaboration data
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    public CollaborationStatistics getTransmitStatistics() {
        // Transmit and receive statistics use different types, CollaborationStatistics and
        // CollaborationReceiveStatistics, so they are not interchangeable.
        return mTransmitStatistics;
    }
    
    /**
     * Gets the statistical measures about received collaboration data.
     * @return measures about received collaboration
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    public CollaborationReceiveStatistics getReceivedStatistics() {
        return mReceivedStatistics;
    }
    
    /**
     * Gets the the content sharing Mode used for media exchange during the collaboration.
     * @return the content sharing mode
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    public CollaborationContentSharingMode getCollaborationContentSharingMode() {
        // The content sharing mode is a separate field from the data sharing mode returned by
        // getSharingMode, and the two are read independently.
        return mCollaborationContentSharingMode;
    }
}
