/*
 * Shows a dialog on the current top activity that asks whether to repeat a permission request the
 * user has already refused. The user's choice is passed back to PermissionUtils through
 * ShouldRequest.
 */
package com.valdenia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;

/**
 * 权限申请的说明对话框
 */
public class DialogHelper {

    /**
     * 权限曾被拒绝时说明原因，由用户决定是否再次申请
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Activity topActivity = ActivityManagerUtil.sharedInstance().currentActivity();
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so one
        // of the two buttons always answers shouldRequest.
        new AlertDialog.Builder(topActivity)
                .setTitle("提示")
                .setMessage("您已拒绝我们申请授权，请同意授权，否则功能无法正常使用！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
