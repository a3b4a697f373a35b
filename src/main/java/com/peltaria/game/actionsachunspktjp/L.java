/*
 * Routes messages to android.util.Log under one fixed tag, but only when
 * GameDefine.System.isDebug() is true, so non-debug runs log nothing.
 */
package com.peltaria.game.actionsachunspktjp;

import android.os.Debug;
import android.util.Log;

public class L {
	private static String tag = "ActionSachun";

	public static void i(String msg) {
		if (GameDefine.System.isDebug()) {
			Log.i(tag, msg);
		}
	}

	public static void e(String msg) {
		if (GameDefine.System.isDebug()) {
			Log.e(tag, msg);
		}
	}

	public static void w(String msg) {
		if (GameDefine.System.isDebug()) {
			Log.w(tag, msg);
		}
	}

	public static void d(String msg) {
		if (GameDefine.System.isDebug()) {
			Log.d(tag, msg);
		}
	}

	public static void v(String msg) {
		if (GameDefine.System.isDebug()) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Logs native heap allocated size in megabytes with one decimal, e.g. 3250585 bytes gives loc
	 * + " : 3.1".
	 */
	public static void usedHeap(String loc) {
		if (GameDefine.System.isDebug()) {
			String msg;
			msg = String.format(loc + " : %3.1f",
					((double) Debug.getNativeHeapAllocatedSize()) / (1024 * 1024));

			L.i(msg);
		}
	}
}
