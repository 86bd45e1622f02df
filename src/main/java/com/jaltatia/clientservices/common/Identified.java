package com.jaltatia.clientservices.common;

/**
 * Interface for objects that allows retrieving its unique identification. Each
 * object provides two id types:
 * <ul>
 * <li>
 * String id used to reference the object in Client Services Java APIs.</li>
 * <li>
 * Long id used in the Live Data Model APIs</li>
 * </ul>
 * 
 */
public interface Identified {

    /**
     * 
     * @return
     *         String id used to reference this object in Client Services Java
     *         APIs.
     */
    public String getStringID();

    /**
     * @return
     *         Long id used in the Live Data Model APIs.
     */
    public long getLongID();
}
