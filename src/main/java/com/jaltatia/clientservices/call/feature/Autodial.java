package com.jaltatia.clientservices.call.feature;

import java.util.Objects;

/**
 * Description of one autodial location. An autodial is a programmed button or 
 * location that can be used to originate a call. 
 * This class stores the location, label, and destination.  
 */
public class Autodial {
    
    /** The button location ID associated with the autodial button. */
    private final int mButtonLocation;
    
    /** The label for the autodial button. */
    private String    mDestinationLabel;
    
    /** The destination number for the autodial button. */
    private String    mDestinationExtension;
    
    /** Specifies if the destination is editable. */
    private final boolean mIsDestinationExtensionEditable;
    
    /** Constructor.
     * 
     * @param buttonLocation   The button location ID of the autodial button. 
     * @param destinationLabel Specifies the label of the button.
     * @param destinationExtension Specifies the destination which the button will call when pressed.  
     * @param isDestinationExtensionEditable Specifies if the destination is editable.
     */
    public Autodial(int buttonLocation,
                    String destinationLabel,
                    String destinationExtension,
                    boolean isDestinationExtensionEditable) {
        mButtonLocation = buttonLocation;
        mDestinationLabel = destinationLabel;
        mDestinationExtension = destinationExtension;
        mIsDestinationExtensionEditable = isDestinationExtensionEditable;
    }
    
    /**
     * Returns the button location associated with the autodial button location.
     * @return The button location
     */
    public int getButtonLocation() {
        return mButtonLocation;
    }
    
    /**
     * Returns the label associated with the autodial button location.
     * @return The button label
     */
    public String getDestinationLabel() {
        return mDestinationLabel;
    }
    
    /**
     * Sets the label for the autodial button location.
     * @param destinationLabel The desired label.
     */
    public void setDestinationLabel(String destinationLabel) {
        mDestinationLabel = destinationLabel;
    }
    
    /**
     * Returns the destination for the autodial button location.
     * @return The destination
     */
    public String getDestinationExtension() {
        return mDestinationExtension;
    }

    /**
     * Sets the destination for the autodial button location.
     * @param destinationExtension The desired destination.
     */
    public void setDestinationExtension(String destinationExtension) {
        mDestinationExtension = destinationExtension;
    }
    
    /**
     * Returns whether the destination for the autodial button location is editable.
     * @return true if editable
     */
    public boolean isDestinationExtensionEditable() {
        return mIsDestinationExtensionEditable;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) 
            return true;
        
        if (o == null) 
            return false;
        
        if (getClass() != o.getClass()) 
            return false;

        Autodial other = (Autodial) o;
        if (other.mButtonLocation != mButtonLocation)
            return false;
        if (!Objects.equals(other.mDestinationLabel, mDestinationLabel)) 
            return false;
        if (!Objects.equals(other.mDestinationExtension, mDestinationExtension)) 
            return false;
        if (other.mIsDestinationExtensionEditable != mIsDestinationExtensionEditable) 
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (mButtonLocation ^ (mButtonLocation >>> 32));
        result = prime * result + ((mDestinationLabel == null) ? 0 : mDestinationLabel.hashCode());
        result = prime * result + ((mDestinationExtension == null) ? 0 : mDestinationExtension.hashCode());
        result = prime * result + (mIsDestinationExtensionEditable ? 1231 : 1237);
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Autodial{mButtonLocation=");
        builder.append(mButtonLocation);
        builder.append(", mDestinationLabel=");
        builder.append(mDestinationLabel);
        builder.append(", mDestinationExtension=");
        builder.append(mDestinationExtension);
        builder.append(", mIsDestinationExtensionEditable=");
        builder.append(mIsDestinationExtensionEditable);
        builder.append("}");
        return builder.toString();
    }
}
