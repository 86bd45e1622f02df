package com.jaltatia.clientservices.presence;

import java.util.Date;

/**
 * The <code>Presence</code> class holds presence information.
 */
public class Presence
{
    /**
     * Indicates no options available
     */
    public static final int OPTION_NONE = 0;

    /**
     * Indicates manual state is available
     */
    public static final int OPTION_MANUAL_STATE = 1 << 0;
    
    /**
     * Indicates location mode is available
     */
    public static final int OPTION_LOCATION_MODE = 1 << 1;
    
    /**
     * Indicates manual note is available
     */
    public static final int OPTION_NOTE = 1 << 2;
    
    private int mSupportedOptions;

    // self presence
    private String mPresentity;
    private PresenceState mOverallState = PresenceState.UNSPECIFIED;
    private PresenceState mManualState = PresenceState.UNSPECIFIED;
    
    private PresenceState mPhoneState = PresenceState.UNSPECIFIED;
    private String mPhoneContact;
    
    private PresenceState mVideoState = PresenceState.UNSPECIFIED;
    private String mVideoContact;
    
    private PresenceState mEnterpriseIMState = PresenceState.UNSPECIFIED;
    private String mEnterpriseIMContact;
    
    private PresenceState mCalendarState = PresenceState.UNSPECIFIED;
    private Date mCalendarStartDate;
    private Date mCalendarEndDate;
    
    private PresenceLocationMode mLocationMode = PresenceLocationMode.UNSPECIFIED;
    private String mNote;
    
    /**
     * Default constructor. Creates an instance with {@link #OPTION_NONE}
     */
    public Presence()
    {
        super();
    }
    
    /**
     * @param supportedOptions Supported option flags
     */
    public Presence( int supportedOptions )
    {
        mSupportedOptions = supportedOptions;
    }

    /**
     * @return supported options.  0 or more of {@link #OPTION_LOCATION_MODE},
     *         {@link #OPTION_NOTE}, {@link #OPTION_MANUAL_STATE} combined;
     *         {@link #OPTION_NONE} if no option is supported.
     */
    public int getSupportedOptions()
    {
        return mSupportedOptions;
    }
    
    /**
     * @param supportedOptions Supported option flags
     */
    public void setSupportedOptions(int supportedOptions)
    {
        this.mSupportedOptions = supportedOptions;
    }
    
    /**
     * @return presentity
     */
    public String getPresentity()
    {
        return mPresentity;
    }
    
    /**
     * @return current overall state
     */
    public PresenceState getOverallState()
    {
        return mOverallState;
    }
    
    /**
     * @return manual state
     */
    public PresenceState getManualState()
    {
        return mManualState;
    }
    
    /**
     * @param presenceState Manual state to set
     */
    public void setManualState(PresenceState presenceState)
    {
        this.mManualState = presenceState;
    }
    
    /**
     * @return phone state
     */
    public PresenceState getPhoneState()
    {
        return mPhoneState;
    }
    
    /**
     * @param presenceState Phone state to set
     */
    public void setPhoneState(PresenceState presenceState)
    {
        this.mPhoneState = presenceState;
    }
    
    /**
     * @return phone contact address 
     */
    public String getPhoneContact()
    {
        return mPhoneContact;
    }
    
    /** 
     * @return video state
     */
    public PresenceState getVideoState()
    {
        return mVideoState;
    }
    
    /**
     * @param presenceState Video state to set
     */
    public void setVideoState(PresenceState presenceState)
    {
        this.mVideoState = presenceState;
    }
    
    /**
     * @return video contact address 
     */
    public String getVideoContact()
    {
        return mVideoContact;
    }
    
    /** 
     * @return enterprise IM state
     */
    public PresenceState getEnterpriseIMState()
    {
        return mEnterpriseIMState;
    }
    
    /**
     * @param presenceState Enterprise IM state to set
     */
    public void setEnterpriseIMState(PresenceState presenceState)
    {
        this.mEnterpriseIMState = presenceState;
    }
    
    /**
     * @return enterprise IM contact address 
     */
    public String getEnterpriseIMContact()
    {
        return mEnterpriseIMContact;
    }
    
    /** 
     * @return calendar state
     */
    public PresenceState getCalendarState()
    {
        return mCalendarState;
    }
    
    /**
     * @return {@link Date} when calendar state starts
     */
    public Date getCalendarStartDate()
    {
        return mCalendarStartDate;
    }
    
    /**
     * @return {@link Date} when calendar state ends
     */
    public Date getCalendarEndDate()
    {
        return mCalendarEndDate;
    }
    
    /**
     * @return Requested mode of location sharing
     */
    public PresenceLocationMode getLocationMode()
    {
        return mLocationMode;
    }
    
    /**
     * @param mode Requested mode of location sharing
     */
    public void setLocationMode(PresenceLocationMode mode)
    {
        this.mLocationMode = mode;
    }

    /**
     * @return User note
     */
    public String getNote()
    {
        return mNote;
    }

    /**
     * @param note Requested user note
     */
    public void setNote(String note)
    {
        this.mNote = note;
    }

}
