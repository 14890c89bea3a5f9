/*
 * Refreshes a database table from a text asset, but only when the asset's version differs from the
 * one recorded in VersionAnalysis. loadExterTreeDb reads a three-line header and compares
 * versions. It then clears the table, runs each remaining line as SQL inside one transaction, and
 * finally records the new version. The result tells whether the data is current and whether the
 * number of rows loaded matched the header's total.
 */
package com.lannelor.fmh.data;

import android.content.Context;

import com.lannelor.fmh.analysis.VersionAnalysis;
import com.lannelor.fmh.log.PLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class LoadDB {
    /**
     * 插入数据
     */
    public static final String APPEND_CITY = "insert into citytree(id, name, fename, ename, pid, level, map_x, map_y, map_z, orders, status, istop, city_id, city_area) values('";

    /**
     * Each header line is 'key:value' with the value after the first colon: file version,
     * interface data version, expected row count. Returns false on DbException or IOException; a
     * short or non-numeric header throws out of this method.
     */
    public static boolean loadExterTreeDb(Context context, DbManager.DaoConfig daoConfig, String filePath, Class<?> table, String verstr, String appendStr) {
        InputStream input = null;
        BufferedReader reader = null;
        boolean b = false;
        try {
            DbManager db = x.getDb(daoConfig);
            input = context.getAssets().open(filePath);
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            int ver, sum;
            String builServerVer;
            String str = reader.readLine();
            ver = Integer.parseInt(str.split(":")[1]);//版本号
            str = reader.readLine();
            builServerVer = str.split(":")[1];//接口数据版本号
            str = reader.readLine();
            String[] sumParts = str.split(":");
            VersionAnalysis analysis = db.selector(VersionAnalysis.class).where("name", "=", verstr).findFirst();
            // A missing VersionAnalysis row counts as version 0; e.g. stored 2 with file 3
            // reloads, while stored 3 with file 3 returns true at once.
            int verCode = analysis == null ? 0 : analysis.getVerCode();
            sum = Integer.parseInt(sumParts[1]);//文档总数


            if (verCode == ver) {
                b = true;
                return b;
            }

            // The delete runs before the transaction begins, so a later failing insert does not
            // bring the old rows back.
            db.delete(table); //先清空里面的数据
            int count = 0;
            try {
                db.getDatabase().beginTransaction();
                TableEntity<?> table2 = db.getTable(table);
                if (!table2.tableIsExist()) {
                    SqlInfo sqlInfo = SqlInfoBuilder.buildCreateTableSqlInfo(table2);
                    db.execNonQuery(sqlInfo);
                }
                while ((str = reader.readLine()) != null) {
                    // Execute Line
                    str = str.trim();
                    // Lines of 10 characters or fewer after trimming, such as blank lines, are
                    // skipped and not counted.
                    if (str != null && str.length() > 10) {
                        str = appendStr + str;
                        db.execNonQuery(str);
                        ++count;
                        // With 1200 data lines this logs at 550 and 1100, and the log after the
                        // transaction reports 1200.
                        if ((count % 550) == 0) {
                            PLog.i(table, "loaded records #" + count);
                        }
                    }
                }
                db.getDatabase().setTransactionSuccessful();
            } finally {
                //出错时也要结束事务
                db.getDatabase().endTransaction();
            }
            PLog.i(table, "loaded records #" + count);

            // The version is saved even when the count check below fails, so a later call with the
            // same file version returns true without reloading.
            VersionAnalysis versionAnalysis = new VersionAnalysis();
            versionAnalysis.setName(verstr);
            versionAnalysis.setVerCode(ver);
            versionAnalysis.setVerStr(builServerVer);
            db.saveOrUpdate(versionAnalysis);

            if (sum == count) {
                b = true;
            } else {
                b = false;
            }
            return b;
        } catch (DbException e) {
            PLog.e(table, e);
            return b;
        } catch (IOException e) {
            PLog.e(table, e);
            return b;
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                PLog.e(table, e);
            }
        }
    }
}
