package com.elveza.android.imessage.lib.org.slf4j.spi;

import java.util.Map;

/**
 * This interface abstracts the services offered by various MDC
 * implementations.
 * <p>
 * <p/>
 * Note that <em>all</em> methods in this interface receive only
 * <code>String</code> parameters. In particular, there are no methods which
 * will accept objects as parameter. This reduces considerably the likelihood of
 * class loading issues.
 */
public interface MDCAdapter {

    /**
     * Put a context value (the <code>val</code> parameter) as identified with
     * the <code>key</code> parameter into the current thread's context map.
     * <p/>
     * <p/>
     * If the current thread does not have a context map it is created as a side
     * effect of this call.
     */
    public void put(String key, String val);

    /**
     * Get the context identified by the <code>key</code> parameter. The
     * <code>key</code> should not be null.
     * <p/>
     * <p/>
     * This method has no side effects.
     */
    public String get(String key);

    /**
     * Remove the context identified by the <code>key</code> parameter. The
     * <code>key</code> should not be null.
     */
    public void remove(String key);

    /**
     * Clear all entries in the MDC.
     */
    public void clear();

    /**
     * Return a copy of the current thread's context map.
     */
    public Map<String, String> getCopyOfContextMap();

    /**
     * Set the current thread's context map with the context map passed as parameter.
     *
     * @param contextMap must contain only keys and values of type String
     */
    public void setContextMap(Map<String, String> contextMap);
}
