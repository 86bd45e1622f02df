package com.jaltatia.clientservices.collaboration;

/**
 * How collaboration content is rendered.
 */
public enum CollaborationRenderType {
}
