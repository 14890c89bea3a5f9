/*
 * Runs the app update check. Update asks the server for the latest version; when it is newer than
 * the installed one, a dialog offers to download it. If the user accepts, FileDownloader fetches
 * the apk while a progress dialog shows the percentage, and then the system installer opens. Every
 * path that does not end in installing calls updateBack.callback once.
 */
package com.valdenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valdenia.global.AppConstants;
import com.valdenia.task.Task;
import com.valvodex.dialog.GeneralDialog;
import com.valvodex.dialog.ProgbarDialog;
import com.valvodex.progressbar.LineProgress;

import java.io.File;

/**
 * 版本更新：服务器版本比本应用新时提示更新，下载apk并打开安装
 */
public class UpdateApk {

    /**
     * Hosts the dialogs and is checked for isFinishing before the update dialog is shown.
     */
    private Activity activity;
    /**
     * Used for the version request, the failure toast and starting the installer.
     */
    private Context context;
    private UpdateBack updateBack;

    public UpdateApk(Activity activity, Context context, UpdateBack updateBack) {
        this.activity = activity;
        this.context = context;
        this.updateBack = updateBack;
    }

    /**
     * 检查新版本
     */
    public void Update() {
        Task.UpdateAPKTask(context, AppConstants.APP_ID, AppConstants.APP_TYPE, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... objects) {
                // The response values are read by position: index 0 is the version, index 2 the
                // content shown in the dialog and index 3 the download path; index 1 is not read.
                String version = (String) objects[0];
                String content = (String) objects[2];
                String path = (String) objects[3];
                // Versions are compared as the numbers transformVer produces. When the activity is
                // finishing, the dialog is skipped and the flow goes on as if there were no
                // update.
                if (FmhAppData.transformVer(version) > FmhAppData.transformVer(FmhAppData.PACKAGE_INFO.versionName)
                        && !activity.isFinishing()) {
                    showUpdateDialog(version, content, path);
                } else {
                    updateBack.callback();
                }
            }

            @Override
            public void doFailure(String errMsg, Object... objects) {
                updateBack.callback();
            }
        });
    }

    private void showUpdateDialog(String version, String content, final String path) {
        new GeneralDialog.Builder(activity)
                .titleContent("发现新版本 V" + version)
                .content(content)
                .btn("以后再说", "立即更新", null)
                .onDiaListener(new GeneralDialog.OnDialogListener() {
                    @Override
                    public void onDialogDone(GeneralDialog generalDialog, int tag, String txt) {
                        generalDialog.dismissAllowingStateLoss();
                        // Only the second button starts the download; any other tag counts as
                        // declining.
                        if (tag == GeneralDialog.twoBtnTag) {
                            download(path);
                        } else {
                            updateBack.callback();
                        }
                    }
                })
                .builder()
                .show();
    }

    /**
     * 下载apk到AppConstants.APP_APK_SaveDir，进度显示在ProgbarDialog中
     */
    private void download(String path) {
        final ProgbarDialog progbarDialog = new ProgbarDialog.Builder(activity)
                .titleStr("正在下载新版本")
                .infoStr("请稍候…")
                .builder();
        progbarDialog.show();
        // The file name depends only on APP_ID, so every download writes to the same file.
        final File apk = new File(AppConstants.APP_APK_SaveDir, AppConstants.APP_ID + ".apk");
        FileDownloader.getImpl()
                .create(path)
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LineProgress lineProgress = progbarDialog.getLineProgress();
                        // The bar updates only when totalBytes is positive. The long product
                        // avoids int overflow: 30,000,000 × 100 is larger than Integer.MAX_VALUE.
                        // Example: 5,000,000 of 20,000,000 bytes gives 25.
                        if (lineProgress != null && totalBytes > 0) {
                            lineProgress.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        progbarDialog.dismissAllowingStateLoss();
                        // A finished download goes straight to install and does not call
                        // updateBack.
                        install(apk);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        progbarDialog.dismissAllowingStateLoss();
                        AbToastUtil.showToast(context, "下载失败，请稍后重试！");
                        updateBack.callback();
                    }
                })
                .start();
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 没有新版本、不更新或下载失败时回调
     */
    public interface UpdateBack {
        void callback();
    }
}
