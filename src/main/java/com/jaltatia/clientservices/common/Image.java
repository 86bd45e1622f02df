package com.jaltatia.clientservices.common;

/**
 * An image handed out by the engine.
 */
public class Image {
}
