/*
 * Serves as the entry application that starts the Sophix hot-patch manager before the real
 * application runs. The nested stub names ValdeNiaApplication as the application Sophix hands
 * control to. In attachBaseContext, MultiDex is installed first. Sophix is then configured with
 * the app's version name and a listener that logs patch-load results. initialize is called last so
 * that these settings take effect.
 */
package com.valdenia.application;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    /**
     * Keep stops code shrinking from removing this empty class, whose only job is to carry the
     * SophixEntry annotation.
     */
    @Keep
    @SophixEntry(ValdeNiaApplication.class)
    static class RealApplicationStub {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes before initSophix so that classes in secondary dex files can be
        // loaded while Sophix is set up.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        final SophixManager instance = SophixManager.getInstance();
        // Falls back to 0.0.0 when the package lookup throws; the exception is swallowed and setup
        // continues.
        String appVersion ="0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Only the codes tested here are logged, each with a fixed prefix followed by
                    // info. Any other code passes through without output.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        //补丁加载回调通知
                        //补丁加载完成
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 9) {//补丁下载成功
                            String msg = "\u67e5\u8be2\u9636\u6bb5\uff08\u8865\u4e01\u4e0b\u8f7d\u6210\u529f\uff09" + info;//补丁信息
                            Log.i(TAG, msg);
                        } else if (code == 7) {//查询阶段（补丁不是最新的）
                            String msg = "\u67e5\u8be2\u9636\u6bb5\uff08\u8865\u4e01\u4e0d\u662f\u6700\u65b0\u7684\uff09" + info;
                            Log.i(TAG, msg);
                        } else if (code == 15) { //appid异常
                            String msg = "\u67e5\u8be2\u9636\u6bb5\uff08appid\u5f02\u5e38\uff09" + info;
                            Log.i(TAG, msg);
                        } else if (code == 16) { //签名异常
                            String msg = "\u67e5\u8be2\u9636\u6bb5\uff08\u7b7e\u540d\u5f02\u5e38\uff09" + info;
                            Log.i(TAG, msg);
                        } else if (code == 10) { // 补丁文件损坏下载失败
                            String msg = "\u8865\u4e01\u6587\u4ef6\u635f\u574f\u4e0b\u8f7d\u5931\u8d25" + info;//补丁信息
                            Log.i(TAG, msg);
                        } else if (code == 12) { // 补丁已预加载，重启后生效
                            String msg = "sophix preload patch success. restart app to make effect.------" + info;
                            Log.i(TAG, msg);
                        }
                    }
                })
                .initialize();
    }

    /**
     * Being static, one listener is shared across the process; it stays null until assigned.
     */
    public static MsgDisplayListener msgListener;

    public interface MsgDisplayListener {
        void callBack(String msg);
    }


}
