package com.elveza.android.imessage.lib.org.slf4j.spi;

import com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory;

/**
 * The binding of {@link com.elveza.android.imessage.lib.org.slf4j.LoggerFactory} class with an actual instance of
 * {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory} is performed using information returned by this class.
 *
 */
public interface LoggerFactoryBinder {

    /**
     * Return the instance of {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory} that
     * {@link com.elveza.android.imessage.lib.org.slf4j.LoggerFactory} class binds with.
     *
     * @return the instance of {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory} to be bound with
     * {@link com.elveza.android.imessage.lib.org.slf4j.LoggerFactory}.
     */
    ILoggerFactory getLoggerFactory();

    /**
     * The String form of {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory} object that this
     * <code>LoggerFactoryBinder</code> instance is intended to return.
     * <p/>
     * <p>This method allows the developer to interrogate this binder's intention
     * which may be different from the {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory} actually
     * returned by {@link #getLoggerFactory()}. This method is intended to be
     * called by {@link com.elveza.android.imessage.lib.org.slf4j.LoggerFactory} class during static initialization,
     * mainly for reporting purposes.
     * <p/>
     * <p>This method is mainly intended for reporting.
     *
     * @return the class name of the intended {@link com.elveza.android.imessage.lib.org.slf4j.ILoggerFactory}
     *         instance
     * @see com.elveza.android.imessage.lib.org.slf4j.LoggerFactory
     */
    String getLoggerFactoryClassStr();
}
