/*
 * Common base for the app's screens, built on FmhActivity. It asks SophixManager for a new patch,
 * tints the status bar, and keeps at most one loading dialog open at a time. It also returns the
 * user to WelcomeActivity when the process is marked as reclaimed.
 */
package com.valdenia.activity.BaseActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.valdenia.R;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.githang.statusbar.StatusBarCompat;
import com.taobao.sophix.SophixManager;
import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.util.view.ShapeLoadingDialog;

public class BaseActivity extends FmhActivity {

    public ShapeLoadingDialog shapeLoadingDialog;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        //查询最新补丁
        SophixManager.getInstance().queryAndLoadNewPatch();
        // tintManager is created only from KitKat on, so this guard keeps setStatusBarColor from
        // running without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarColor(R.color.white);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run beforCreate and doCreate; the colour and light icons are
        // applied again after them on M and above.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bai), true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    public void hideRequestDialog() {
        if (null != shapeLoadingDialog) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }

    }

    public void showRequestDialog(String txt) {

        // Any open dialog is dismissed first, so repeated calls leave a single dialog on screen.
        if (null != shapeLoadingDialog) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText(txt);
        // Touches outside the dialog do not close it.
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideRequestDialog();
    }

    //被系统回收，跳转到闪屏页
    @Override
    protected void beforCreate() {
        // A recyclerKill of -1 is taken to mean the process was reclaimed. The app restarts at
        // WelcomeActivity on a cleared task and this screen finishes, but FmhActivity.onCreate
        // still continues after this hook returns.
        if (FmhAppCfg.recyclerKill == -1) {
            Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
