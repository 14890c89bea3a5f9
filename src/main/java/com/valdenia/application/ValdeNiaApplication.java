/*
 * Acts as the real application that Sophix starts, and sets up third-party libraries and the local
 * database. onCreate runs the base class setup and then asks SophixManager to query for and load a
 * newer patch. doCreate does the following in order: it initialises xUtils, the utility library,
 * and the map, sharing, statistics and X5 web kernel SDKs. It then installs an OkHttp client and
 * registers the database version with an upgrade hook.
 */
package com.valdenia.application;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.global.AppCfg;
import com.lannelor.fmh.util.file.XutilsDbUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.smtt.sdk.QbSdk;
import com.lannelor.fmh.application.FMHApplication;
import com.lannelor.fmh.log.PLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 其他的初始化
 *
 */
public class ValdeNiaApplication extends FMHApplication {

    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //查询补丁
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    @Override
    public void doCreate() {
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
        // 初始化工具类
        Utils.init(this);
        //百度地图
        SDKInitializer.initialize(this);
        //ShareSdk
        ShareSDK.initSDK(this);
        //百度统计
        StatService.autoTrace(this, true, false);

        //腾讯TbsReaderView视图初始化。
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("MyApplicationLike","onViewInitFinished:"+arg0);
            }
        });

        // Only the connect and read timeouts are set here, at 10000 ms each; other client settings
        // keep OkHttp defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        // On upgrade, only the LoginUserInfoAnalysis table is rebuilt. For example, oldVersion 1
        // with AppCfg.DbVer 2 drops that table and recreates it empty from the entity definition,
        // so its rows are lost. Equal versions or a downgrade leave it untouched, and other tables
        // keep their data.
        XutilsDbUtils.setDaoConfig(AppCfg.DbVer, new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                if (newVersion > oldVersion) {
                    try {
                        db.dropTable(LoginUserInfoAnalysis.class);
                        db.getDatabase().beginTransaction();
                        db.execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(db.getTable(LoginUserInfoAnalysis.class)));
                        db.getDatabase().setTransactionSuccessful();
                        db.getDatabase().endTransaction();
                    } catch (DbException e) {
                        // A DbException is only logged, so startup continues even if the table
                        // could not be recreated.
                        PLog.e(this, e);
                    }
                }
            }
        });
    }
}
