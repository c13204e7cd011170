package com.st.liferaydocumentmanager.global;

import android.util.Log;

/**
 * A class for logging debug, warning, information and error messages.
 * <p>Messages are associated with tag 'onTrack'.
 * 
 * 
 *  @category Logging
 */
public class Logger {

	/**
	 * Every level uses this single tag, so filtering the log by it shows all messages sent through
	 * these methods.
	 */
	private static final String TAG = "onTrack";
	
	/**
	 * Send a verbose debug message.
	 * @param message The message
	 */
	public static int v(String message) {
		// Each method returns whatever the matching android.util.Log call returns.
		return Log.v(TAG, message);
	}
	
	/**
	 * Send a debug message.
	 * @param message The message
	 */
	public static int d(String message) {
		return Log.d(TAG, message);
	}
	
	/**
	 * Send a warning message.
	 * @param message The message
	 */
	public static int w(String message) {
		return Log.w(TAG, message);
	}
	
	/**
	 * Send a informational message.
	 * @param message The message
	 */
	public static int i(String message) {
		return Log.i(TAG, message);
	}
	
	/**
	 * Send a error message.
	 * @param message The message
	 */
	public static int e(String message) {
		return Log.e(TAG, message);
	}
}
