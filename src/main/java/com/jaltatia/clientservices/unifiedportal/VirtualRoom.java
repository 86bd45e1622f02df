package com.jaltatia.clientservices.unifiedportal;

/**
 * Provides access to UnifiedPortal virtual room information.
 */
public class VirtualRoom {
    
    /** Virtual Room identifier. */
    private String mId;
    
    /** Virtual Room name. */
    private String mName;
    
    /** Virtual Room description. */
    private String mDescription;
    
    /** Visibility of the Virtual Room. True if public. */
    private boolean mIsPublic;
    
    /** Virtual Room default flag. True if Virtual Room is the user's default room. */
    private boolean mIsDefault;
    
    /** Virtual Room number (string containing conference identifier). */
    private String mNumber;
    
    /** Virtual Room participant password (PIN). */
    private String mAccessPIN;
    
    /** Virtual Room moderator password (PIN). */
    private String mModeratorPIN;
    
    public VirtualRoom(String id,
                       String name,
                       String description,
                       boolean isPublic,
                       boolean isDefault,
                       String number,
                       String accessPIN,
                       String moderatorPIN) {
        
        mId = id;
        mName = name;
        mDescription = description;
        mIsPublic = isPublic;
        mIsDefault = isDefault;
        mNumber = number;
        mAccessPIN = accessPIN;
        mModeratorPIN = moderatorPIN;
        
    }
    
    public String getId() {
        return mId;
    }
    
    public String getName() {
        return mName;
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public boolean isPublic() {
        return mIsPublic;
    }
    
    public boolean isDefault() {
        return mIsDefault;
    }
    
    public String getNumber() {
        return mNumber;
    }
    
    public String getAccessPIN() {
        return mAccessPIN;
    }
    
    public String getModeratorPIN() {
        return mModeratorPIN;
    }
    
}
