package com.elveza.android.imessage.lib.org.slf4j.spi;

import com.elveza.android.imessage.lib.org.slf4j.Logger;
import com.elveza.android.imessage.lib.org.slf4j.Marker;

/**
 * This interface is reserved for bridging between the <code>org.slf4j.Logger</code> interface and
 * logging systems which are capable of retaining and outputting the logging
 * call location information. It is not intended to be used by regular users.
 */
public interface LocationAwareLogger extends Logger {

    /**
     * The TRACE int constant is equal to 0.
     */
    public final static int TRACE_INT = 0;

    /**
     * The DEBUG int constant is equal to 10.
     */
    public final static int DEBUG_INT = 10;

    /**
     * The INFO int constant is equal to 20.
     */
    public final static int INFO_INT = 20;

    /**
     * The WARN int constant is equal to 30.
     */
    public final static int WARN_INT = 30;

    /**
     * The ERROR int constant is equal to 40.
     */
    public final static int ERROR_INT = 40;


    public void log(Marker marker, String fqcn, int level, String message,
                    Object[] argArray, Throwable t);

}
