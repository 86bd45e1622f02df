/*
 * Static logging front end for the SDK. Each helper maps to a level, and writeMessage drops
 * messages whose level's intValue exceeds the configured one. It passes the rest to the registered
 * listener or, when none is set, to android.util.Log under a fixed tag. Callers set the level and
 * listener, which are shared static state.
 */
package com.jaltatia.clientservices.client;

/**
 * Provides log selection and rerouting API for the Client Services SDK logger.
 *
 */
public class Log {
	// Set default SDK log level as ERROR.
	private static Client.LogLevel mLogLevel = Client.LogLevel.ERROR;

	/**
	 * When non-null, this listener receives every message that passes the level filter, and
	 * android.util.Log is not used.
	 */
	private static Client.LogListener mLogListener;

	/**
	 * Retrieves the {@link LogListener} currently registered for receiving log
	 * messages.
	 *
	 * @return The currently registered {@link LogListener}, or null if none.
	 */
	public static Client.LogListener getLogListener() {
		return mLogListener;
	}

	/**
	 * Sets the {@link LogListener} to receive log messages. This will remove
	 * any other {@link LogListener} previously set.
	 * <p>
	 *
	 * @param logListener
	 *            {@link LogListener} to receive log messages, or null for none
	 */
	public static void setLogListener(Client.LogListener logListener) {
		mLogListener = logListener;
	}

	/**
	 * Returns the current logging level.
	 * <p>
	 *
	 * @return the current logging level
	 */
	public static Client.LogLevel getLogLevel() {
		return mLogLevel;
	}

	/**
	 * Sets the current logging level. By default it is LogLevel.ERROR.
	 * <p>
	 *
	 * @param logLevel
	 *            the new log level
	 */
	public static void setLogLevel(Client.LogLevel logLevel) {
		mLogLevel = logLevel;
	}

	/** Write an ERROR message to the log. */
	public static void e(String msg) {
		writeMessage(Client.LogLevel.ERROR, msg);
	}

	/** Write an ERROR message to the log, with exception details. */
	public static void e(String msg, Throwable throwable) {
		writeMessage(Client.LogLevel.ERROR, msg, throwable);
	}

	/** Write a WARNING message to the log. */
	public static void w(String msg) {
		writeMessage(Client.LogLevel.WARNING, msg);
	}

	/** Write a WARNING message to the log, with exception details. */
	public static void w(String msg, Throwable throwable) {
		writeMessage(Client.LogLevel.WARNING, msg, throwable);
	}

	/** Write an INFO message to the log. */
	public static void i(String msg) {
		writeMessage(Client.LogLevel.INFO, msg);
	}

	/** Write an INFO message to the log, with exception details. */
	public static void i(String msg, Throwable throwable) {
		writeMessage(Client.LogLevel.INFO, msg, throwable);
	}

	/** Write a DEBUG message to the log. */
	public static void d(String msg) {
		writeMessage(Client.LogLevel.DEBUG, msg);
	}

	/** Write a DEBUG message to the log, with exception details. */
	public static void d(String msg, Throwable throwable) {
		writeMessage(Client.LogLevel.DEBUG, msg, throwable);
	}

	/** Append to the log, with exception details if available. */
	public static void writeMessage(Client.LogLevel level, String msg, Throwable throwable) {
		// Only the throwable's toString is appended after a newline, not its stack trace; a null
		// throwable leaves a trailing newline.
		String exceptionStackDump = (throwable == null ? "" : throwable.toString());
		writeMessage(level, msg + '\n' + exceptionStackDump);
	}

	public static void writeMessage(Client.LogLevel level, String msg) {
		// A message passes when its level's intValue is at most the configured level's, so the
		// configured level is the upper bound.
		if (level.intValue() <= mLogLevel.intValue()) {
			if (mLogListener != null) {
				// The listener always gets null as its second argument.
				mLogListener.onLogMessage(level, null, msg);
			}
			else {
				int logLevel;
				switch (level) {
					case ERROR:
						logLevel = android.util.Log.ERROR;
						break;

					case WARNING:
						logLevel = android.util.Log.WARN;
						break;

					case DEBUG:
						logLevel = android.util.Log.DEBUG;
						break;

					// INFO and any other level not listed above map to the INFO priority.
					default:
						logLevel = android.util.Log.INFO;
						break;
				}

				android.util.Log.println(logLevel, "JaltatiaClientServices", msg);
			}
		}
	}

}
