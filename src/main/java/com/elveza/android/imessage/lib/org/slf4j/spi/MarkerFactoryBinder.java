/*
 * Supplies the marker factory to bind and the string form of its class.
 */
package com.elveza.android.imessage.lib.org.slf4j.spi;

import com.elveza.android.imessage.lib.org.slf4j.IMarkerFactory;

public interface MarkerFactoryBinder {

	IMarkerFactory getMarkerFactory ();
	
	String getMarkerFactoryClassStr();
}
