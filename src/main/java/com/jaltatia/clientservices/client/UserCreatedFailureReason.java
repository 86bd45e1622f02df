package com.jaltatia.clientservices.client;

/**
 * Indicates the failure reason when a user cannot be created successfully.
 *
 */
public enum UserCreatedFailureReason {
	/**
	 * Indicates that the user cannot be created because the {@link Client} has been shut down.
	 */
	CLIENT_SHUT_DOWN,
	/**
	 * Indicates that a user cannot be created because a user with the supplied SIP user ID already
	 * exists.
	 */
	SIP_USER_ID_ALREADY_EXISTS,
	/**
	 * Indicates that a user cannot be created because the supplied SIP user ID is invalid.
	 */
	SIP_INVALID_USER_ID,
	/**
	 * Indicates that a user cannot be created because the supplied SIP Address of Record is
	 * invalid.
	 */
	SIP_INVALID_USER_ADDRESS_OF_RECORD,
	/**
	 * Indicates that a user cannot be created because the supplied SIP domain is invalid.
	 */
	SIP_INVALID_DOMAIN,
	/**
	 * Indicates that a user cannot be created because the supplied SIP server list is empty.
	 */
	SIP_SERVER_LIST_EMPTY,
	/**
	 * Indicates that a user cannot be created because one or more of the supplied SIP servers
	 * is invalid.
	 */
	SIP_INVALID_SERVER,
	/**
	 * Indicates that a user cannot be created because the supplied SIP credential provider is
	 * invalid.
	 */
	SIP_INVALID_CREDENTIAL_PROVIDER,
	/**
	 * Indicates that a user cannot be created because the supplied data directory is invalid.
	 */
	INVALID_DATA_DIRECTORY;
}
