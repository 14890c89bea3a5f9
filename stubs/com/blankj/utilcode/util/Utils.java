// Replacement for the AndroidUtilCode Utils class (the served 1.30.7 is AndroidX-based and its API differs): keeps the
// Application and follows the Activity lifecycle (top activity; pause/resume events for PermissionUtils). Support-library free.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class Utils {
    private static Application app;
    private static WeakReference<Activity> top = new WeakReference<>(null);

    private Utils() {
    }

    public static void init(Application application) {
        if (application == null || application == app) return;
        app = application;
        top = new WeakReference<>(null);
        // the Application the framework dispatches lifecycle events to (it differs from the argument behind a
        // Sophix-style hand-on application)
        Context ctx = application.getApplicationContext();
        Application host = ctx instanceof Application ? (Application) ctx : application;
        host.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { top = new WeakReference<>(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { top = new WeakReference<>(a); PermissionUtils.onResumed(a); }
            @Override public void onActivityPaused(Activity a) { PermissionUtils.onPaused(a); }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (top.get() == a) top = new WeakReference<>(null); }
        });
    }

    static Application getApp() {
        // Throws when init was not called, while the library's getApp falls back to the running
        // Application.
        if (app == null) throw new IllegalStateException("Utils.init(Application) was not called");
        return app;
    }

    static Activity getTopActivity() {
        Activity a = top.get();
        return a == null || a.isFinishing() ? null : a;
    }
}
