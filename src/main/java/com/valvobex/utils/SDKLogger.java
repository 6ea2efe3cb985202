package com.valvobex.utils;

import android.util.Log;

public class SDKLogger {
	/** Tag used for all log output */
	private static final String TAG = "SSPSDK";

	/**
	 * When false, every log call here is a no-op.
	 */
	public static boolean DEBUG = false;

 	public static void setDebug (boolean debug ){
	 	DEBUG = debug;
	}
	/**
	 * Info log, only written when debugging is enabled.
	 * 
	 * @param TAG
	 *            caller tag, prefixed to the message
	 * @param log
	 *            message
	 */
	public static void i(String TAG, String log) {
		if (DEBUG) {
			Log.i(SDKLogger.TAG, TAG + "==>>" + log);
		}
	}

	/**
	 * Debug log, only written when debugging is enabled.
	 * 
	 * @param TAG
	 *            caller tag, prefixed to the message
	 * @param log
	 *            message
	 */
	public static void d(String TAG, String log) {
		if (DEBUG) {
			Log.d(SDKLogger.TAG, TAG + "==>>" + log);
		}
	}

	/**
	 * Error log, only written when debugging is enabled.
	 * 
	 * @param TAG
	 *            caller tag, prefixed to the message
	 * @param log
	 *            message
	 */
	public static void e(String TAG, String log) {
		if (DEBUG) {
			Log.e(SDKLogger.TAG, TAG + "==>>" + log);

		}
	}
}
