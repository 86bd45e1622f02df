/*
 * Holds the identifier, title and application type of one application window as plain fields with
 * no validation. Code in the same package fills them through the three-argument constructor, and
 * callers read title and type through the getters.
 */
package com.jaltatia.clientservices.collaboration;

/**
 * This class represents information about one of the applications 
 * open in a remote Participant’s computer. 
 */
public class ApplicationWindow {
	
	/**
	 * The id of the application window.
	 */
	String mId;
	
	/**
	 * Represents the title of the application window as displayed on a typical user interface.
	 */
	String mTitle;
	
	/**
	 * Represents the type of application that defined this application window
	 */
	String mApplicationType;
	
	/**
	 * Default constructor.
	 */
	public ApplicationWindow() {}
	
	/**
	 * Constructor that allows to set id, title and application type.
	 * @param id Id of the application window.
	 * @param title Title of the application window as displayed on the user interface.
	 * @param type Represents the type of application that defined this application window.
	 */
	ApplicationWindow(String id, String title, String type) {
		// This constructor is package-private, so only code in this package can set values. The
		// public no-argument constructor leaves all three fields null, and the getters then return
		// null.
		mId                = id;
		mTitle             = title;
		mApplicationType   = type;
	}
	
	/**
	 * Gets the title of the application window as displayed on a typical user interface.
	 * @return the title.
	 */
	public String  getTitle() {
		return mTitle;
	}
	
	/**
	 * Gets the type of application that defined this application window.
	 * @return the application type.
	 */
	public String  getApplicationType() {
		return mApplicationType;
	}
}
