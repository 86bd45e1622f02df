package com.jaltatia.clientservices.messaging;

/**
 * A MessagingError contains the error code associated with any
 * messaging call which is not successful.
 *
 */
public class MessagingError
{
    public enum ErrorCode
    {
        UNKNOWN,

        // Generic errors
        UNSUPPORTED,                                        // Operation is not supported
        CANCELLED,                                          // Operation has been cancelled
        INVALID_STATE,                                      // Invalid state to perform the operation
        INTERNAL_ERROR,                                     // Internal error when executing the operation

        TIMEOUT,
        RETRY_LIMIT_EXCEEDED,
        INVALID_RESPONSE,

        AUTHENTICATION_ERROR,
        CERTIFICATE_ERROR,
        SECURE_CONNECTION_FAILED,
        CONNECTION_ERROR,
        SERVER_ERROR,

        // Conversation related errors
        NO_PARTICIPANTS,                                    // Participants must be set before starting a Conversation

        // Attachment related errors
        ATTACHMENT_NOT_FOUND, 

        // Participant related errors
        PARTICIPANT_ADDRESS_INVALID,

        // Message related errors
        MESSAGE_NOT_FOUND,
        BODY_LENGTH_EXCEEDED,                               // The message body text length limit has been exceeded
        SUBJECT_LENGTH_EXCEEDED,                            // The subject text length limit has been exceeded
        ATTACHMENT_SIZE_EXCEEDED,                           // The aggregate size limit of attachments associated with a message has been exceeded
        THUMBNAIL_SIZE_EXCEEDED,                            // The size limit for an attachment thumbnail image has been exceeded
        FAILED_TO_OPEN_DESTINATION_FILE,
        FAILED_TO_OPEN_FILE_TO_ATTACH,
        WRONG_ATTACHMENT_PATH,

        UNSUPPORTED_MEDIA_TYPE_FOR_ATTACHMENT_THUMBNAIL,    // The thumbnail has unsupported media type
        MAX_NUMBER_OF_ATTACHMENTS_LIMIT_EXCEEDED,           // The max number of attachments to a message has been exceeded
        EMPTY_MESSAGE                                       // The message can not be sent since it has no body or attachments set.
    }

    private final ErrorCode mErrorCode;
    private final int       mProtocolResponseCode;
    private final String    mProviderErrorMessage;

    public MessagingError()
    {
        this(ErrorCode.UNKNOWN);
    }

    public MessagingError(ErrorCode errorCode)
    {
        this(errorCode, "");
    }

    public MessagingError(ErrorCode errorCode, String errorString)
    {
        this(errorCode, 0, errorString);
    }

    public MessagingError(ErrorCode errorCode, int responseCode, String providerErrorMessage)
    {
        mErrorCode = errorCode;
        mProtocolResponseCode = responseCode;
        mProviderErrorMessage = providerErrorMessage;
    }

    /**
     * Retrieve error code.
     */
    public ErrorCode getError()
    {
        return mErrorCode;
    }

    /**
     * Get the HTTP response code returned with this error. 
     * 
     * @return HTTP response code, or zero if no response code is available.
     */
    public int getProtocolResponseCode()
    {
        return mProtocolResponseCode;
    }

    /**
     * Get a human-readable message describing the error.
     */
    public String getProviderErrorMessage()
    {
        return mProviderErrorMessage;
    }
}
