/*
 * Logs any uncaught exception with the thread name and package name, then passes it on to the
 * handler that was the default before init ran. One eager instance serves the whole process; init
 * stores the context that uncaughtException reads and installs the instance as the default
 * handler.
 */
package com.norrerix.cheweishi;

import android.content.Context;
import android.util.Log;

/**
 * 功  能：未捕获异常处理，记录日志后交给原来的处理器
 * 包  名：com.norrerix.cheweishi
 * 名  称：CrashHandler.java
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashHandler.class.getSimpleName();

	private static CrashHandler instance = new CrashHandler();

	private Context mContext;

	/**
	 * The default handler found by init; when it is null, a crash ends with the log line only.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init (a second application in one process) must not chain the handler to itself.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaughtException in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
