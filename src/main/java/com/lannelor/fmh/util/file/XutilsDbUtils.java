/*
 * Keeps one shared xUtils DaoConfig, named after FmhAppData's package simple name and with
 * transactions allowed. setDaoConfig changes that same object in place, so every holder of
 * getDaoConfig's result sees the new version and upgrade listener.
 */
package com.lannelor.fmh.util.file;

import com.lannelor.fmh.global.FmhAppData;

import java.util.List;

import org.xutils.DbManager;

/**
 * Xutils操作数据库的帮助类
 */

public class XutilsDbUtils {

    // 数据库配置，库名为包名
    private static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(FmhAppData.getPackageSimpleName())
            .setAllowTransaction(true);


    public static void setDaoConfig(int dbVer, DbManager.DbUpgradeListener upgradeListener) {
        daoConfig.setDbVersion(dbVer)
                .setDbUpgradeListener(upgradeListener);
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public static void createTable(DbManager db, List<Class> analyses) {
    }

}
