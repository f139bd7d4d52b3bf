/*
 * Maps WebView console message levels to small integer codes and writes messages to the Android
 * log through thin wrappers around android.util.Log, with a fixed tag chosen per entry point.
 */
package com.uzmap.pkg.log;

import android.util.Log;
import android.webkit.ConsoleMessage;

public class Logger {

	/**
	 * Codes line up with logByLevel: LOG 0 info, WARNING 1 warn, TIP and DEBUG 2 debug, ERROR 3
	 * error.
	 */
	public static int toLogLevel(ConsoleMessage.MessageLevel msgLevel) {
		int level = 0;
		switch (msgLevel) {
		case TIP:
		case DEBUG:
			level = 2;
			break;
		case LOG:
			level = 0;
			break;
		case WARNING:
			level = 1;
			break;
		case ERROR:
			level = 3;
		}

		return level;
	}

	/**
	 * @param logLevel
	 *            日志级别，{@link Logger}
	 * @param s
	 *            消息内容
	 */
	public static void logByLevel(int logLevel, String s) {
		// Codes outside 0 to 3 log as info, and every level here uses the tag app3c.
		switch (logLevel) {
		case 0:
			info("app3c", s);
			break;
		case 1:
			warnTagged("app3c", s);
			break;
		case 2:
			debug("app3c", s);
			break;
		case 3:
			error("app3c", s);
			break;
		default:
			info("app3c", s);
		}
	}

	/**
	 * Warning 级别，标签为 acw
	 * 
	 * @param s
	 *            消息内容
	 */
	public static void warn(String s) {
		warnTagged("acw", s);
	}

	public static void info(String tag, String s) {
		Log.i(tag, s);
	}

	public static void debug(String tag, String s) {
		Log.d(tag, s);
	}

	public static void warnTagged(String tag, String s) {
		Log.w(tag, s);
	}

	public static void error(String tag, String s) {
		Log.e(tag, s);
	}
}
