package com.jaltatia.clientservices.collaboration.librarysharing;

/**
 * Type of a library document.
 */
public enum LibraryDocumentType {
}
