/*
 * Base Application that sets up process-wide state at startup and then hands control to subclasses
 * through doCreate. onCreate stores the application context in a static field and installs a crash
 * handler that wraps the previous default handler. It then fills FmhAppData with package info and
 * phone model, configures FileDownloader connections, and installs a thread monitor that reports
 * through PLog. The nested UEH saves each uncaught stack trace to a file when external storage
 * exists, then forwards the crash to the handler it replaced.
 */
package com.lannelor.fmh.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import cn.dreamtobe.threaddebugger.IThreadDebugger;
import cn.dreamtobe.threaddebugger.ThreadDebugger;
import cn.dreamtobe.threaddebugger.ThreadDebuggers;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.log.LogToES;
import com.lannelor.fmh.log.PLog;
import com.lannelor.fmh.util.Utils;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;
import com.lannelor.fmh.util.system.AbAppUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Proxy;

public abstract class  FMHApplication extends Application {

	/**
	 * Bound to the main looper when the class loads; UEH compares this looper's thread id with the
	 * current thread id to tell whether a crash happened on the main thread.
	 */
	public static Handler gHandler = new Handler(Looper.getMainLooper());


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	/**
	 * Set in onCreate and returned by getContextObject; it stays null until onCreate runs.
	 */
	private static Context context;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		// Installed first, so failures in the rest of this setup, including doCreate, reach the
		// crash handler.
		setUEH();// 设置捕捉异常
        // Must run before any PLog call, because PLog.TAG reads PACKAGE_INFO.packageName when the
        // PLog class is first initialized; the ThreadDebugger callback below logs through PLog.
        FmhAppData.PACKAGE_INFO = AbAppUtil.getPackageInfo(context);
        FmhAppData.TXT_PHONE_MODEL = Build.MODEL;
        FileDownloadLog.NEED_LOG = FmhAppCfg.DOWNLOAD_NEED_LOG;
        // Every download connection gets 15-second connect and read timeouts and bypasses any
        // system proxy.
        FileDownloader.init(getApplicationContext(),
                new DownloadMgrInitialParams.InitCustomMaker()
                        .connectionCreator(new FileDownloadUrlConnection
                                .Creator(new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15_000) // set connection timeout.
                                .readTimeout(15_000) // set read timeout.
                                .proxy(Proxy.NO_PROXY) // set proxy
                        )));

        // Watches the listed thread names and FileDownloader pool names, with each pool grouped
        // under the label passed as its second argument; on each change the callback logs
        // per-thread diffs, size diffs and current sizes.
        ThreadDebugger.install(ThreadDebuggers.create()
                        .add("OkHttp")
                        .add("okio")
                        .add("Binder")
                        .add(FileDownloadUtils.getThreadPoolName("Network"), "Network")
                        .add(FileDownloadUtils.getThreadPoolName("Flow"), "FlowSingle")
                        .add(FileDownloadUtils.getThreadPoolName("EventPool"), "Event")
                        .add(FileDownloadUtils.getThreadPoolName("LauncherTask"), "LauncherTask")
                        .add(FileDownloadUtils.getThreadPoolName("BlockCompleted"), "BlockCompleted")
                , 2000, new ThreadDebugger.ThreadChangedCallback() {
                    @Override
                    public void onChanged(IThreadDebugger debugger) {
                        PLog.d(this, debugger.drawUpEachThreadInfoDiff());
                        PLog.d(this, debugger.drawUpEachThreadSizeDiff());
                        PLog.d(this, debugger.drawUpEachThreadSize());
                    }
                });
		// Runs last, so subclass setup finds the context, crash handler, FmhAppData fields and
		// FileDownloader already initialized.
		doCreate();

    }
	@Override
	public void onTerminate() {
		PLog.i(this, "application stop");
        super.onTerminate();
    }	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		PLog.w(this, "onLowMemory");
		PLog.w(this,"getGlobalAllocSize():" + Debug.getGlobalAllocSize() + " getGlobalExternalAllocSize():"+
					Debug.getGlobalExternalAllocSize() + " getGlobalExternalFreedSize():"+Debug.getGlobalExternalFreedSize());
	}

	/**
	 * 退出app
	 */
	public static void exitApp(Context context ,Boolean miniApp) {
		ActivityManagerUtil.sharedInstance().exit(context, miniApp);
	}
	/**
	 * 设置捕捉未知异常
	 */
	private void setUEH() {

		// The previous default handler is kept, so UEH can forward to it after its own logging and
		// keep the handling that was already in place.
		Thread.UncaughtExceptionHandler dueh = Thread.getDefaultUncaughtExceptionHandler();
		
	    UEH ueh = new UEH(getApplicationContext(),dueh);
        Thread.setDefaultUncaughtExceptionHandler(ueh);
	}
	
	static final class UEH implements Thread.UncaughtExceptionHandler {
		private Context context;
		private Thread.UncaughtExceptionHandler dueh;

		public UEH(Context context, Thread.UncaughtExceptionHandler dueh){
			this.context    = context;
			this.dueh       = dueh;
		}

		@Override
		public void uncaughtException(final Thread thread, final Throwable ex) {
			// A null throwable is dropped, without being logged or forwarded.
			if (ex == null) {
				return;
			}
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			ex.printStackTrace(writer);
			String stackTrace = stringWriter.toString();
			// The stack trace is written only when external storage exists; a write failure is
			// logged and forwarding still goes ahead.
			if (Utils.externalStorageExist()) {
				try {
					LogToES.writeLogToFile("uncaught_exception.txt", stackTrace);
				} catch (IOException e1) {
					PLog.e(this, e1);

				}
			}
			
			Runnable run = new Runnable() {

				@Override
				public void run() {
					if (dueh != null) {
						dueh.uncaughtException(thread, ex);
					}
				}
			};
			// 在主线程上时，交给新线程调用默认处理器
			if (Thread.currentThread().getId() == gHandler.getLooper().getThread().getId()) {
				new Thread(run) {

				}.start();
			} else {
				run.run();
			}
		}
	}

    /**
     * 获取应用上下文
     */
    public static Context getContextObject(){
        return context;
    }
    /**
     * 初始化各库
     */
    public abstract void doCreate();
}
