/*
 * Base activity that prepares shared state in onCreate, then hands control to subclasses through
 * doCreate; it also offers the hooks beforCreate, doStart and doFinish. It registers each instance
 * with ActivityManagerUtil on creation and passes it back on finish. It reports resume and pause
 * to StatService. It switches among the fragments in the fragments array, hiding the others and
 * tinting the status bar for the shown one. curIdx and curFrag record the last fragment shown and
 * drive showNextFrag and showLastFrag.
 */
package com.valdenia.activity.BaseActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.valdenia.R;
import com.githang.statusbar.StatusBarCompat;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lannelor.fmh.application.FMHApplication;
import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;

import org.xutils.x;

public abstract class FmhActivity extends FragmentActivity {

    protected Context context = null;
    protected Activity activity = null;
    protected Resources resources;
    protected String pkgName;// 包名
    protected LayoutInflater inflater;

    private SystemBarTintManager tintManager;

    protected SystemBarTintManager mTintManager;
    protected int curIdx = 0;
    protected FmhFragment curFrag;
    public FmhFragment[] fragments;
    private FragmentManager fragManager;
    private FragmentTransaction fragTrans;

    protected long exitTime = 0;

    protected String eventName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard starts hidden and the window pans instead of
        // resizing.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bai), true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // beforCreate runs before view injection and before context is set, so overrides cannot
        // rely on those fields.
        beforCreate();
        x.view().inject(this);
        this.context = this;
        this.activity = this;
        fragManager = getFragmentManager();
        // showFragment and getFragTrans each begin a fresh transaction, replacing this one.
        fragTrans = getFragmentManager().beginTransaction();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // tintManager is created only here; on older versions it stays null and setStatusBarColor
        // must not be called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }
        ActivityManagerUtil.sharedInstance().addActivity(this);

        this.resources = getResources();
        this.pkgName = getPackageName();
        eventName();
        // Called last, after context, resources, pkgName and eventName are set.
        doCreate(savedInstanceState);
    }

    public void finish() {
        // Hands this activity to ActivityManagerUtil before subclasses get doFinish and the
        // activity really finishes.
        ActivityManagerUtil.sharedInstance().finishActivity(this);
        doFinish();
        super.finish();
    }

    protected void doFinish() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        doStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // context and activity are cleared before super.onDestroy, so anything later in the
        // destroy path sees null.
        this.context = null;
        this.activity = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract void doCreate(Bundle savedInstanceState);

    protected void doStart() {

    }

    @Override
    public Resources getResources() {

        Resources resource = super.getResources();
        // Every call resets the configuration to defaults, so device settings such as font scale
        // are not applied to this activity's resources.
        Configuration config = new Configuration();
        config.setToDefaults(); // 设置默认
        resource.updateConfiguration(config, resource.getDisplayMetrics());
        return resource;
    }

    /**
     * Requires tintManager, which exists only from KitKat on.
     */
    protected void setStatusBarColor(@DrawableRes int res) {
        tintManager.setStatusBarTintResource(res);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void exit() {
        // Double-press exit: the first press shows a toast and stores the time, and a second press
        // within 2000 ms exits. For example, presses at 10000 and 11500 ms differ by 1500, not
        // over 2000, so the app exits; a second press at 12500 ms would toast again. Since
        // exitTime starts at 0, the first press always toasts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AbToastUtil.showToast(context, "再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {

            FMHApplication.exitApp(context, FmhAppCfg.isBackground);
        }
    }

    public void showFragment(int idx) {
        // A committed transaction cannot be reused, so each switch begins a new one. Hiding every
        // fragment first leaves only fragments[idx] visible; fragments must be set and idx within
        // its bounds.
        fragTrans = fragManager.beginTransaction();
        for (final FmhFragment fragment : fragments) {
            fragTrans.hide(fragment);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The fragment's eventName, its simple class name, picks the status bar colour.
            setPhomeStatus(fragments[idx].eventName);
        }
        fragTrans.show(fragments[idx]).commit();
        curFrag = fragments[idx];
        curIdx = idx;
    }

    public void showNextFrag() {
        // Skips fragments whose visibility is false. With four fragments, curIdx 1 and
        // fragments[2].visibility false, fragments[3] is shown; if no later fragment is visible,
        // nothing changes.
        int pos = curIdx + 1;
        if (pos >= fragments.length) {
            return;
        }

        for (int i = pos; i < fragments.length; i++) {
            if (fragments[i].visibility) {
                showFragment(i);
                break;
            }
        }
    }

    public void showLastFrag() {
        // Mirror of showNextFrag, searching downward from curIdx - 1 to 0.
        int pos = curIdx - 1;
        if (pos < 0) {
            return;
        }

        for (int i = pos; i >= 0; i--) {
            if (fragments[i].visibility) {
                showFragment(i);
                break;
            }
        }
    }

    public String eventName() {
        // The simple class name serves as the event name.
        eventName = this.getClass().getSimpleName();
        return eventName;
    }

    public FragmentManager getFragManager() {
        fragManager = getFragmentManager();
        return fragManager;
    }

    public FragmentTransaction getFragTrans() {
        // Each call starts a new transaction on a freshly fetched manager, replacing the stored
        // one.
        fragTrans = getFragManager().beginTransaction();
        return fragTrans;
    }

    public static interface OnActivitySet {
        public void activitySet(int lastIdx, int idx);
    }

    protected void beforCreate() {
    }

    public void setPhomeStatus(String eventName) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Matches on simple class names, so renaming either fragment class sends it to the default
        // colour.
        switch (eventName) {
            case "StoreFrg":
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent_black), true);
                break;
            case "MineFrag":
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.tab_select_red), true);
                break;
            default:
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bai), true);
                break;
        }
    }

}
