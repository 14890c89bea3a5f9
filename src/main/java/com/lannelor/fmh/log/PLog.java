/*
 * Logs through android.util.Log under one tag and appends the process id, thread id, a class name
 * or tag, and the caller's file and line to each message. Each public method reads its caller from
 * the current stack trace, formats either a text line or an exception header, and passes it to
 * Log. All levels except v also copy the line, plus any stack trace, to logs.txt through LogToES
 * when FmhAppCfg.isDebug is set and external storage exists.
 */
package com.lannelor.fmh.log;

import android.os.Process;
import android.util.Log;

import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.util.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log工具类
 *
 */
public class PLog {
	/**
	 * Evaluated when PLog is first loaded, so PACKAGE_INFO must already be set; otherwise class
	 * initialization fails, and every later PLog call fails as well.
	 */
	public static final String TAG = FmhAppData.PACKAGE_INFO.packageName;

	public static void v(Object objOrTag, String msg) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String msgForTextLog = msgForTextLog(objOrTag, filename, lineNumber, msg);
		Log.v(TAG, msgForTextLog);
	}

	public static void d(Object objOrTag, String msg) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String msgForTextLog = msgForTextLog(objOrTag, filename, lineNumber, msg);
		Log.d(TAG, msgForTextLog);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForTextLog);
		}
	}
	
	public static void d(Object objOrTag, Throwable tr) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String method = getCallerMethodName();
		String msgForException = msgForException(objOrTag, method, filename, lineNumber);
		Log.d(TAG, msgForException, tr);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForException, tr);
		}
	}

	public static void i(Object objOrTag, String msg) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String msgForTextLog = msgForTextLog(objOrTag, filename, lineNumber, msg);
		Log.i(TAG, msgForTextLog);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForTextLog);
		}
	}

	public static void w(Object objOrTag, String msg) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String msgForTextLog = msgForTextLog(objOrTag, filename, lineNumber, msg);
		Log.w(TAG, msgForTextLog);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForTextLog);
		}
	}
	
	public static void e(Object objOrTag, String msg) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String msgForTextLog = msgForTextLog(objOrTag, filename, lineNumber, msg);
		Log.e(TAG, msgForTextLog);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForTextLog);
		}
	}
	
	public static void e(Object objOrTag, Throwable tr) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String method = getCallerMethodName();
		String msgForException = msgForException(objOrTag, method, filename, lineNumber);
		Log.e(TAG, msgForException, tr);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgForException, tr);
		}
	}
	
	public static void e(Object objOrTag, String msg, Throwable tr) {
		int lineNumber = getCallerLineNumber();
		String filename = getCallerFilename();
		String method = getCallerMethodName();
		StringBuilder msgBuilder = new StringBuilder();
		msgBuilder.append(msgForException(objOrTag, method, filename, lineNumber)).append(":").append(msg);
		Log.e(TAG, msgBuilder.toString(), tr);
		if (FmhAppCfg.isDebug && Utils.externalStorageExist()) {
			logToFile(msgBuilder.toString(), tr);
		}
	}
	
	/**
	 * A String argument is used as the tag itself; any other object is replaced by the simple name
	 * of its class, so a null argument throws NullPointerException.
	 */
	private static String objClassName(Object objOrTag) {
		String name;
		if (objOrTag instanceof String) {
			name = (String) objOrTag;
		} else {
			name = objOrTag.getClass().getSimpleName();
		}
		return name;
	}

	private static void logToFile(String msg) {
		try {
			LogToES.writeLogToFile("logs.txt", msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins the header, a newline and the full stack trace into one string, so the exception
	 * reaches logs.txt in a single write; an IOException is only printed, never rethrown.
	 */
	private static void logToFile(String subMsg, Throwable tr) {
		try {
			StringWriter sw = new StringWriter();
			sw.write(subMsg);
			sw.write("\n");
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			LogToES.writeLogToFile("logs.txt", sw.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces text such as "MainActivity Exception occurs at (P:123)(T:1) at onCreate
	 * (MainActivity.java:42)".
	 */
	private static String msgForException(Object objOrTag, String method, String filename, int lineNumber) {
		StringBuilder msgBuilder = new StringBuilder();
		if (objOrTag instanceof String) {
			msgBuilder.append((String) objOrTag);
		} else {
			msgBuilder.append(objOrTag.getClass().getSimpleName());
		}
		msgBuilder.append(" Exception occurs at ").append("(P:").append(Process.myPid()).append(")").append("(T:").append(Thread.currentThread().getId()).append(")").append(" at ")
		.append(method).append(" (").append(filename).append(":"+lineNumber).append(")");
		return msgBuilder.toString();
	}
	
	private static String msgForTextLog(Object objOrTag, String filename, int lineNumber, String msg) {
		// The message comes first, followed by pid, thread id, class and location, for example
		// "done(P:123)(T:1)(C:MainActivity)at (MainActivity.java:42)".
		return msg + "(P:" + Process.myPid() + ")" + "(T:" + Thread.currentThread().getId() + ")" + "(C:" + objClassName(objOrTag) + ")" + "at (" + filename + ":"+lineNumber + ")";
	}

	private static int getCallerLineNumber() {
		// Index 4 depends on call depth: this helper must be called directly from a public PLog
		// method, so that the frame after the stack-trace frames, this helper and that method is
		// the code that called PLog. Adding a wrapper method would report the wrong location.
		return Thread.currentThread().getStackTrace()[4].getLineNumber();
	}

	private static String getCallerFilename() {
		return Thread.currentThread().getStackTrace()[4].getFileName();
	}
	
	private static String getCallerMethodName() {
		return Thread.currentThread().getStackTrace()[4].getMethodName();
	}
}
