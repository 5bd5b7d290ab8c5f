/*
 * Sends info, verbose, error, warning and debug messages to android.util.Log only when the debug
 * flag is set, and drops them silently otherwise. Each level has two overloads. One takes an
 * explicit tag. The other uses the fully qualified runtime class name of the object passed as the
 * tag, or an empty tag when that object is null.
 */
package com.seltetia.zhuankebao.utils;

import com.seltetia.zhuankebao.AppConfig;

/**
 * 日志工具类
 * 
 */
public class Log {
	/**
	 * Copied once when the class initializes, and nothing here changes it afterwards.
	 */
	private static boolean enabled = AppConfig.DEBUG;

	/**
	 * Passing this from an anonymous class yields a tag such as Outer$1, because getClass reports
	 * the runtime class.
	 */
	public static void i(Object o, String msg) {
		if (enabled) {
			if (o != null) {
				android.util.Log.i(o.getClass().getName(), msg);
			} else {
				android.util.Log.i("", msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (enabled) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void v(Object o, String msg) {
		if (enabled) {
			if (o != null)
				android.util.Log.v(o.getClass().getName(), msg);
			else
				android.util.Log.v("", msg);
		}
	}

	public static void v(String tag, String msg) {
		if (enabled)
			android.util.Log.v(tag, msg);
	}

	public static void e(Object o, String msg) {
		if (enabled) {
			if (o != null)
				android.util.Log.e(o.getClass().getName(), msg);
			else
				android.util.Log.e("", msg);
		}
	}

	public static void e(String tag, String msg) {
		if (enabled)
			android.util.Log.e(tag, msg);
	}

	public static void w(Object o, String msg) {
		if (enabled) {
			if (o != null)
				android.util.Log.w(o.getClass().getName(), msg);
			else
				android.util.Log.w("", msg);
		}
	}

	public static void w(String tag, String msg) {
		if (enabled)
			android.util.Log.w(tag, msg);
	}

	public static void d(Object o, String msg) {
		if (enabled) {
			if (o != null) {
				android.util.Log.d(o.getClass().getName(), msg);
			} else
				android.util.Log.d("", msg);
		}
	}

	public static void d(String tag, String msg) {
		if (enabled)
			android.util.Log.d(tag, msg);
	}

}
