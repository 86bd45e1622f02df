package com.jaltatia.clientservices.call.feature;

import java.util.Objects;

/**
 * Description of one busy indicator. A busy indicator shows whether a monitored
 * destination is currently busy.
 */
public class BusyIndicator {
    /** The busy state of the destination.*/
    private final boolean mIsBusy;
    
    /** The button location ID associated with the busy indicator. */
    private final int mButtonLocation;
    
    /** The destination number for the busy indicator button. */
    private final String    mDestinationExtension;
    
    /** The short form label of the destination. */
    private final String mDestinationShortForm;
    
    /** Constructor.
     * 
     * @param destinationExtension Specifies the destination number of this busy indicator.
     * @param destinationShortForm Specifies the label of the busy indicator.  
     * @param isBusy Specifies the busy state.
     * @param buttonLocation   The button location ID of the busy indicator button. 
     */
    public BusyIndicator(String destinationExtension, String destinationShortForm, boolean isBusy,
	    int buttonLocation) {
	mDestinationExtension = destinationExtension;
	mDestinationShortForm = destinationShortForm;
	mIsBusy = isBusy;
	mButtonLocation = buttonLocation;
    }
    
    /**
     * Returns the destination for the busy indicator button.
     * @return The destination
     */
    public String getDestinationExtension() {
        return mDestinationExtension;
    }

    /**
     * Returns the label associated with the busy indicator.
     * @return The short form label to be displayed on the button.
     */
    public String getDestinationShortForm() {
	return mDestinationShortForm;
    }
    
    /**
     * Returns whether the destination is busy.
     * @return The state of the busy indicator.
     */
    public boolean isBusy() {
	return mIsBusy;
    }
    
    /**
     * Returns the button location associated with the busy indicator button.
     * @return The button location
     */
    public int getButtonLocation() {
        return mButtonLocation;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) 
            return true;
        
        if (o == null) 
            return false;
        
        if (getClass() != o.getClass()) 
            return false;

        BusyIndicator other = (BusyIndicator) o;
        if (!Objects.equals(other.mDestinationExtension, mDestinationExtension)) 
            return false;
        if (!Objects.equals(other.mDestinationShortForm, mDestinationShortForm)) 
            return false;
        if (other.mIsBusy != mIsBusy)
            return false;
        if (other.mButtonLocation != mButtonLocation)
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mDestinationExtension == null) ? 0 : mDestinationExtension.hashCode());
        result = prime * result + ((mDestinationShortForm == null) ? 0 : mDestinationShortForm.hashCode());
        result = prime * result + (mIsBusy ? 1231 : 1237);
        result = prime * result + (mButtonLocation ^ (mButtonLocation >>> 32));
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BusyIndicator{mDestinationExtension=");
        builder.append(mDestinationExtension);
        builder.append(", mDestinationShortForm=");
        builder.append(mDestinationShortForm);
        builder.append(", mIsBusy=");
        builder.append(mIsBusy);
        builder.append(", mButtonLocation=");
        builder.append(mButtonLocation);
        builder.append("}");
        return builder.toString();
    }
}
