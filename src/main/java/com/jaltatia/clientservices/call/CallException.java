package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.ProtocolException;

/**
 * Describes why a call operation failed.
 */
public class CallException extends ProtocolException {

    private static final long serialVersionUID = 1L;

    private final CallError mError;

    /**
     * @param error Error that caused the exception
     */
    public CallException(CallError error) {
        this("", error, 0, "");
    }

    /**
     * @param message Description of the failure
     * @param error Error that caused the exception
     * @param code Protocol error code
     * @param reason Textual explanation of the protocol error code
     */
    public CallException(String message, CallError error, int code, String reason) {
        super(message, code, reason, 0, "");
        mError = error;
    }

    /**
     * @return Error that caused the exception
     */
    public CallError getError() {
        return mError;
    }
}
