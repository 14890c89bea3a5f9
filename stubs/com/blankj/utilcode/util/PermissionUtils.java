// Replacement for AndroidUtilCode's PermissionUtils with the OLD one-argument OnRationaleListener.rationale(ShouldRequest)
// that the app implements (the served 1.30.7 changed it and is AndroidX-based). Support-library free: permission groups are
// expanded to the group's permissions the manifest declares, the request goes through the top Activity's
// requestPermissions(), and the answer is read back when that Activity resumes after the system dialog.
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {
    private static final int REQUEST_CODE = 0x5e11;
    private static PermissionUtils pending;

    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;
    private Activity requester;
    private boolean paused;
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final List<String> deniedForever = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        this.permissions = expand(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String p : expand(permissions)) {
            if (!granted(p)) return false;
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        for (String p : permissions) (granted(p) ? granted : denied).add(p);
        final Activity activity = Utils.getTopActivity();
        if (denied.isEmpty() || activity == null || Build.VERSION.SDK_INT < 23) {
            finish(activity);
            return;
        }
        boolean explain = false;
        for (String p : denied) explain |= activity.shouldShowRequestPermissionRationale(p);
        if (rationaleListener != null && explain) {
            rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) ask(activity); else finish(activity);
                }
            });
        } else {
            ask(activity);
        }
    }

    private void ask(Activity activity) {
        pending = this;
        requester = activity;
        paused = false;
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    /** The system dialog pauses the requesting Activity; its next resume carries the user's answer. */
    static void onPaused(Activity activity) {
        if (pending != null && pending.requester == activity) pending.paused = true;
    }

    static void onResumed(Activity activity) {
        PermissionUtils p = pending;
        if (p == null || p.requester != activity || !p.paused) return;
        pending = null;
        for (String perm : new ArrayList<>(p.denied)) {
            if (granted(perm)) {
                p.denied.remove(perm);
                p.granted.add(perm);
            }
        }
        p.finish(activity);
    }

    private void finish(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            for (String p : denied) {
                if (!activity.shouldShowRequestPermissionRationale(p)) deniedForever.add(p);
            }
        }
        requester = null;
        if (callback == null) return;
        if (denied.isEmpty()) callback.onGranted(granted);
        else callback.onDenied(deniedForever, denied);
    }

    private static boolean granted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || Utils.getApp().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Group names become the group's permissions that the manifest declares; plain permissions stay as they are. */
    private static List<String> expand(String... permissions) {
        Set<String> out = new LinkedHashSet<>();
        List<String> declared = declared();
        for (String p : permissions) {
            List<String> members = group(p);
            if (members == null) {
                out.add(p);
            } else {
                for (String m : members) if (declared.contains(m)) out.add(m);
            }
        }
        return new ArrayList<>(out);
    }

    /**
     * Only the camera, contacts and phone groups are expanded in this stub, and any other group
     * name is kept as one entry. The library's permission constants also cover groups such as
     * location, storage and microphone.
     */
    private static List<String> group(String name) {
        if (Manifest.permission_group.CAMERA.equals(name)) {
            return Collections.singletonList(Manifest.permission.CAMERA);
        } else if (Manifest.permission_group.CONTACTS.equals(name)) {
            return Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS);
        } else if (Manifest.permission_group.PHONE.equals(name)) {
            return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                    Manifest.permission.PROCESS_OUTGOING_CALLS);
        }
        return null;
    }

    private static List<String> declared() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) return Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return Collections.emptyList();
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
