/*
 * Shows a slideshow of launcher images cached under APP_LAUNCHER_PIC, downloading them first when
 * the server reports a newer version. initLaucher makes sure a VersionAnalysis row named
 * "launcher" exists, then asks Task.GetLauncherPic for the server version and the image URLs. It
 * builds one download task per URL and either starts the downloads or plays the cached images.
 * Each completed download lowers fileDownFinishTemp, and the slideshow thread starts when the
 * counter reaches zero. That thread posts each cached file path to ImgHandler, which puts the
 * image on imgView, and the thread waits four seconds between images before reporting through
 * launcherCallback.
 */
package com.valdenia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.valdenia.analysis.entity.VersionAnalysis;
import com.valdenia.global.AppConstants;
import com.valdenia.task.Task;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lannelor.fmh.log.PLog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.file.FileUtil;
import com.lannelor.fmh.util.file.XutilsDbUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class LauncherManager {

    public static final String APP_LAUNCHER_PIC = AppConstants.APP_PHOTO_DIR + "launcher/";
    public static final String zipDir = APP_LAUNCHER_PIC;
    public static final String suffix = ".jpg";
    public static final String infoTxt = "info.txt";
    /**
     * Filled only by loadPicList from info.txt. It is static, so all instances share it.
     */
    private static List<String> picDirList;
    private ImgHandler imgHandler = new ImgHandler();
    private launcherCallback callback;
    private ImageView imgView;
    /**
     * Stays -1 until the server reply sets it to the number of URLs. Each completed download
     * subtracts one, and 0 means every file has arrived.
     */
    private int fileDownFinishTemp = -1;
    private List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
    private DbManager dbManager;
    private int curVer;
    /**
     * Version written on first run, so any server version above 0 counts as newer and triggers a
     * download.
     */
    private static final int LAUCHER_VER_NUM = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * A Thread can be started only once, and a second start() on this same instance throws
     * IllegalThreadStateException.
     */
    private final Thread launcherThread = new Thread(new Runnable() {

        @Override
        public void run() {
            // Lists the launcher directory on each run, so images are shown in the order FileUtil
            // returns them, one every DELAY ms.
            List<FileUtil.FileDirAnalysis> fileDirAnalyses = FileUtil.getFileList(new File(APP_LAUNCHER_PIC));
            for (int i = 0; i < fileDirAnalyses.size(); i++) {
                Message msg = Message.obtain();
                msg.obj = fileDirAnalyses.get(i).getAbsPath();
                msg.what = 1;
                // Decoding and display happen in imgHandler on the thread that created this
                // manager, not on this worker thread.
                imgHandler.sendMessage(msg);
                delay(DELAY);
            }
            callback.callback(true);
        }
    });

    /**
     * Busy-waits by polling the clock until more than delay ms have passed. It is called only from
     * launcherThread, so the spinning does not run on the handler's thread.
     */
    private static void delay(long delay) {
        long starttime = System.currentTimeMillis();
        long endtime;
        do {
            endtime = System.currentTimeMillis();
        }
        while (endtime - starttime <= delay);
    }

    private static final long DELAY = 4000l;


    FileDownloadListener fileDownloadListener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // Integer percentage: for example, 150 of 600 bytes gives 150*100/600 = 25. A
            // totalBytes of 0 would throw ArithmeticException.
            PLog.d(suffix, soFarBytes * 100 / totalBytes + "%");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // fileDownFinishTemp is not lowered here, so after a failed task the counter cannot
            // reach zero and isFinish will not start the slideshow.
            callback.callback(false);
        }


        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // The counter is lowered before isFinish so that the last completion sees 0. With 3
            // URLs it goes 3, 2, 1, 0, and the third completion starts launcherThread.
            fileDownFinishTemp--;
            isFinish();
            callback.callback(false);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    };


    public void initLaucher(final Context context, ImageView imgView, launcherCallback callback) {

        this.imgView = imgView;

        this.callback = callback;

        dbManager = x.getDb(XutilsDbUtils.getDaoConfig());

        try {
            // Seeds the row with version LAUCHER_VER_NUM on first run, so the lookup inside
            // doSuccess finds a row to compare against.
            VersionAnalysis analysis = dbManager.selector(VersionAnalysis.class).where("name", "=", "launcher").findFirst();
            if (null == analysis) {
                VersionAnalysis analysis1 = new VersionAnalysis();
                analysis1.setName("launcher");
                analysis1.setVerCode(LAUCHER_VER_NUM);
                dbManager.save(analysis1);
            }
            Task.GetLauncherPic(context, new RequestBlock() {

                @Override
                public void doSuccess(String msg, Object... objects) {

                    // objects[0] is the server version as a string, and objects[1] is the list of
                    // image URLs. A version string that is not numeric throws
                    // NumberFormatException.
                    curVer = Integer.valueOf((String) objects[0]);

                    List<String> picList = (List<String>) objects[1];

                    // Tasks are created on every reply but run only if startDownload is reached.
                    initTask(picList);

                    fileDownFinishTemp = picList.size();

                    DbManager dbManager1 = x.getDb(XutilsDbUtils.getDaoConfig());
                    try {
                        VersionAnalysis analysis = dbManager1.selector(VersionAnalysis.class).where("name", "=", "launcher").findFirst();
                        int curV = analysis.getVerCode();
                        // A newer server version always re-downloads. For the same or an older
                        // version, the code re-downloads only if info.txt is missing or fewer
                        // files are cached than URLs; otherwise it plays the cached images.
                        if (curVer > curV) {
                            // Removes the path APP_LAUNCHER_PIC + ".jpg". startDownload then
                            // deletes the whole launcher directory anyway.
                            FileUtil.delectFileOrDir(new File(zipDir + suffix));
                            startDownload();
                        } else {
                            File f = new File(zipDir + infoTxt);
                            if (!f.exists()) {
                                startDownload();
                            } else {
                                List<FileUtil.FileDirAnalysis> list = FileUtil.getFileList(new File(APP_LAUNCHER_PIC));
                                if (list.size() < picList.size()) {
                                    startDownload();
                                } else {
                                    launcherThread.start();
                                }
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void doFailure(String msg, Object... objects) {

                    AbToastUtil.showToast(context, msg);
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private class ImgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    Drawable drawable = Drawable.createFromPath((String) msg.obj);
                    imgView.setImageDrawable(drawable);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }

            super.handleMessage(msg);
        }
    }

    private void startDownload() {

        // Clears the old images and stores curVer before any file arrives, so the stored version
        // already matches the server even if a download fails later.
        FileUtil.delectFileOrDir(new File(zipDir));
        VersionAnalysis analysis = new VersionAnalysis();
        analysis.setName("launcher");
        analysis.setVerCode(curVer);
        try {
            dbManager.saveOrUpdate(analysis);
        } catch (DbException e) {
            e.printStackTrace();
        }
        startTask();
    }

    private void initTask(List<String> picList) {

        for (int i = 0; i < picList.size(); i++) {
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(picList.get(i))
                    .setPath(zipDir + i + suffix, false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setListener(fileDownloadListener);
            baseDownloadTasks.add(task);
        }
    }

    private void startTask() {
        for (BaseDownloadTask task : baseDownloadTasks) {
            task.start();
        }
    }

    private void isFinish() {
        if (0 == fileDownFinishTemp) {
            launcherThread.start();
        }
    }

    /**
     * Reads info.txt line by line, joins the lines without separators and parses the text as a
     * JSON list into picDirList. The finally block decides the result: when picDirList is null or
     * empty, its return false replaces the true from the try or catch. So true means a non-empty
     * list is held, which may be one left by an earlier call if this read fails.
     */
    public boolean loadPicList() {

        try {
            StringBuffer sBuffer = new StringBuffer();
            BufferedReader bufferedReader = new BufferedReader(
                    new FileReader(zipDir + infoTxt));
            String data;
            while ((data = bufferedReader.readLine()) != null) {
                sBuffer.append(data);
            }
            picDirList = JSON.parseObject(sBuffer.toString(), List.class);
            bufferedReader.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        } finally {
            if (picDirList == null || picDirList.size() == 0) {
                return false;
            }
        }
    }

    /**
     * Receives true after the slideshow has shown every image, and false after each download error
     * or completion.
     */
    public interface launcherCallback {
        public void callback(Object... objects);
    }
}
