package com.jaltatia.clientservices.presence;

import com.jaltatia.clientservices.common.ProtocolException;

/**
 * The <code>PresenceException</code> class describes a presence error.
 */
public class PresenceException extends ProtocolException
{

    private static final long serialVersionUID = 4322007818837510981L;
    
    private final PresenceError mError;
    private final Presence mPresence;
    
    /**
     * @param error Error that caused the exception
     * @param presence Presence that caused the exception
     */
    public PresenceException(PresenceError error, Presence presence)
    {
        this("", error, presence, 0, "", 0, /* optionalReason= */"");
    }
    
    /**
     * @param error Error that caused the exception
     * @param presence Presence that caused the exception
     * @param code Error code
     * @param reason Textual explanation describing the error code
     */
    public PresenceException(PresenceError error, Presence presence, int code, String reason)
    {
        this("", error, presence, code, reason, 0 , /* optionalReason= */"");
    }
    
    /**
     * @param error Error that caused the exception
     * @param presence Presence that caused the exception
     * @param code Error code
     * @param reason Textual explanation describing the error code
     * @param optionalCode Optional error code
     * @param optionalReason Textual explanation describing the optional error code
     */
    public PresenceException(PresenceError error, Presence presence, int code, String reason, int optionalCode, String optionalReason)
    {
        this("", error, presence, code, reason, optionalCode , optionalReason);
    }

    /**
     * @param details Technical information encountered error
     * @param error  Error that caused the exception
     * @param presence Presence that caused the exception
     * @param code Error code
     * @param reason Textual explanation describing the error code
     * @param optionalCode Optional error code
     * @param optionalReason Textual explanation describing the optional error code
     */
    public PresenceException(String details, PresenceError error, Presence presence, int code, String reason, int optionalCode, String optionalReason)
    {
        super(details, code, reason, optionalCode, optionalReason);
        this.mError = error;
        this.mPresence = presence;
    }
    
    /**
     * @return Error that caused the exception
     */
    public PresenceError getError()
    {
        return this.mError;
    }
    
    /**
     * @return Presence instance that caused the exception
     */
    public Presence getPresence()
    {
        return this.mPresence;
    }
        
}
