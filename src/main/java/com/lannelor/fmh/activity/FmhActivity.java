/*
 * Base activity whose subclasses supply doCreate. onCreate fills the shared fields (context,
 * inflater, resources, package name, event name), hides the soft keyboard with pan adjustment,
 * tints a translucent status bar on KitKat and later, and registers with ActivityManagerUtil
 * before calling doCreate. finish unregisters the activity and calls doFinish, and onStart calls
 * doStart. It also holds one request dialog, a press-twice exit, and one-at-a-time switching over
 * an array of fragments.
 */
package com.lannelor.fmh.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lannelor.fmh.application.FMHApplication;
import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.ui.dialog.DialogFactory;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;

public abstract class FmhActivity extends FragmentActivity {

	protected Dialog mDialog = null;
	protected Context context = null;
	protected Activity activity = null;
	protected LayoutInflater inflater;
	protected long exitTime = 0;
	protected String pkgName;
	protected Resources resources;
	protected String eventName = null;
	private FragmentManager fragManager;
	private FragmentTransaction fragTrans;
	private SystemBarTintManager tintManager;
	protected SystemBarTintManager mTintManager;
	/**
	 * Must be set by the subclass before showFragment, showNextFrag or showLastFrag is called;
	 * stepping skips entries whose visibility is false.
	 */
	public FmhFragment[] fragments;
	protected FmhFragment curFrag;
	protected int curIdx = 0;

	protected void beforCreate() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so an override sees none of the fields below set yet.
		beforCreate();
		super.onCreate(savedInstanceState);
		context = FmhActivity.this;
		activity = FmhActivity.this;
		fragManager = getFragmentManager();
		fragTrans = getFragmentManager().beginTransaction();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
		}
		ActivityManagerUtil.sharedInstance().addActivity(this);
		resources = getResources();
		pkgName = getPackageName();
		eventName();
		// Called last, so every field above is ready when subclass setup runs.
		doCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		ActivityManagerUtil.sharedInstance().finishActivity(this);
		doFinish();
		super.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		doStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-open dialog from outliving the destroyed window.
		hideRequestDialog();
		context = null;
		activity = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected abstract void doCreate(Bundle savedInstanceState);

	protected void doFinish() {
	}

	protected void doStart() {
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Each call puts the configuration back to default values, such as font scale, before
		// returning the resources.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		return res;
	}

	/**
	 * 设置状态栏颜色
	 * 
	 */
	protected void setStatusBarColor(@DrawableRes int color) {
		// tintManager is only created in onCreate on KitKat and later.
		tintManager.setStatusBarTintResource(color);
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

	public final void showRequestDialog(String strMsg) {
		// Only one dialog is kept; an earlier one is dismissed before the new one replaces it.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = DialogFactory.createRequestDialog(this, strMsg);
		mDialog.show();
	}

	public final void hideRequestDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public void exit() {
		// Two presses within 2000 ms exit. With a press at t, a second press at t+1500 exits, but
		// one at t+2500 only toasts again. Because exitTime starts at 0, the first press toasts.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			AbToastUtil.showToast(context, "再按一次退出");
			exitTime = System.currentTimeMillis();
		} else {
			FMHApplication.exitApp(context, FmhAppCfg.isBackground);
		}
	}

	public void showFragment(int idx) {
		// A fresh transaction is needed because a committed one cannot be reused; every fragment
		// is hidden and fragments[idx] is shown in one commit.
		fragTrans = fragManager.beginTransaction();
		for (FmhFragment f : fragments) {
			fragTrans.hide(f);
		}
		fragTrans.show(fragments[idx]).commit();
		curFrag = fragments[idx];
		curIdx = idx;
	}

	public void showNextFrag() {
		// Scans forward from curIdx+1 to the first fragment whose visibility is true. For example,
		// with curIdx 0, fragments[1] flagged false and fragments[2] true, index 2 is shown. If
		// none qualifies, nothing changes.
		int i = curIdx + 1;
		if (i >= fragments.length) {
			return;
		}
		while (i < fragments.length) {
			if (fragments[i].visibility) {
				showFragment(i);
				break;
			}
			i++;
		}
	}

	public void showLastFrag() {
		int i = curIdx - 1;
		if (i < 0) {
			return;
		}
		while (i >= 0) {
			if (fragments[i].visibility) {
				showFragment(i);
				break;
			}
			i--;
		}
	}

	public String eventName() {
		// Uses the runtime subclass's simple name, not FmhActivity.
		eventName = getClass().getSimpleName();
		return eventName;
	}

	public FragmentManager getFragManager() {
		fragManager = getFragmentManager();
		return fragManager;
	}

	public FragmentTransaction getFragTrans() {
		fragTrans = getFragManager().beginTransaction();
		return fragTrans;
	}

	public interface OnActivitySet {
		public void activitySet(int state, int perm);
	}
}
