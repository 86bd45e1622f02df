package com.jaltatia.clientservices.messaging.enums;

/**
 * Enumeration of potential errors.
 *
 */
public enum ErrorCode {
    /**
     * Not a valid result code.
     */
    UNKNOWN,

    /**
     * The operation is unsupported.
     */
    UNSUPPORTED,

    /**
     * The operation was cancelled.
     */
    CANCELLED,

    /**
     * The operation is not allowed in the current state.
     */
    INVALID_STATE,

    /**
     * An internal error has occurred.
     */
    INTERNAL_ERROR,

    /**
     * An operation has timed out.
     */
    TIMEOUT,

    /**
     * An operation has failed because the retry limit has been exceeded.
     */
    RETRY_LIMIT_EXCEEDED,

    /**
     * An operation has received an invalid response such as unacceptable or invalid data.
     */
    INVALID_RESPONSE,

    /**
     * An operation has failed due to an authentication error.
     */
    AUTHENTICATION_ERROR,

    /**
     * An operation has failed due to a certificate error.
     */
    CERTIFICATE_ERROR,

    /**
     * An operation has failed because SSL negotiation could not be completed.
     */
    SECURE_CONNECTION_FAILED,

    /**
     * A connection error has occurred - such as being unable to reach the network or server.
     */
    CONNECTION_ERROR,


    /**
     * A server error has occurred.
     */
    SERVER_ERROR,

    /**
     * A conversation creation operation has failed due to an invalid parameters
     * (e.g. no participants are provided)
     */
    NO_PARTICIPANTS,

    /**
     * The requested operation failed as the attachment does not exist.
     */
    ATTACHMENT_NOT_FOUND,

    /**
     * The requested operation failed as the participant address is invalid.
     */
    PARTICIPANT_ADDRESS_INVALID,

    /**
     * The requested operation failed as the message does not exist.
     */
    MESSAGE_NOT_FOUND,

    /**
     * An attempt to set a message body that exceeded the upper limit
     */
    BODY_LENGTH_EXCEEDED,

    /**
     * An attempt to set a message subject that exceeded the upper limit
     */
    SUBJECT_LENGTH_EXCEEDED,

    /**
     * An attempt to add an attachment that exceeded the upper limit
     */
    ATTACHMENT_SIZE_EXCEEDED,

    /**
     * An attempt to add an attachment thumbnail that exceeded the upper limit
     */
    THUMBNAIL_SIZE_EXCEEDED,

    /**
     * An attempt to read data failed because the destination file could not be opened.
     */
    FAILED_TO_OPEN_DESTINATION_FILE,

    /**
     * An attempt to read data failed because the source file could not be opened for reading.
     */
    FAILED_TO_OPEN_FILE_TO_ATTACH,

    /**
     * An attempt to add an attachment that wrong path
     */
    WRONG_ATTACHMENT_PATH,

    /**
     * An attempt to add an attachment thumbnail that the thumbnail file media type being rejected.
     */
    UNSUPPORTED_MEDIA_TYPE_FOR_ATTACHMENT_THUMBNAIL,

    /**
     * An attempt to add an attachment more than maximum attachments in the message limit.
     */
    MAX_NUMBER_OF_ATTACHMENTS_LIMIT_EXCEEDED,
}
