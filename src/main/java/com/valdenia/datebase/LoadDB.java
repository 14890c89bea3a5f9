/*
 * Loads a bundled text asset of SQL row fragments into a table, but only when the asset's version
 * code differs from the one stored under comName in VersionAnalysis. The file's first three lines
 * are "key:value" headers: the version code, the version string and the expected record count. On
 * a version change the table is emptied, each remaining line is appended to the sb prefix and
 * executed inside one transaction, and then the new version is saved. It returns true when the
 * version already matched or when the inserted count equals the header count.
 */
package com.valdenia.datebase;

import android.content.Context;

import com.valdenia.analysis.entity.VersionAnalysis;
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
	 * Prefix that ends inside an opened quote, so a line appended to it must supply the rest of
	 * the VALUES list and the closing parenthesis, the same way sb is joined to each line below.
	 */
	public static final String APPEND_CITY = "insert into citytree(id, name, fename, ename, pid, level, map_x, map_y, map_z, orders, status, istop, city_id, city_area) values('";
	
	public static boolean loadExterTreeDb(Context context, DbManager.DaoConfig options, String filename, Class cls, String comName, String sb) {
		boolean isLoad = false;
		DbManager db = x.getDb(options);
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = context.getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			// header lines: version code, version string, record count
			String verCode = reader.readLine();
			// Each header line must contain a colon; for "x:12" index 1 is "12". A missing colon
			// or a non-numeric value throws a runtime exception that none of the catch blocks
			// handle.
			String verCodeValue = verCode.split(":")[1];
			int verCodeIntValue = Integer.parseInt(verCodeValue);
			String verStr = reader.readLine();
			String verStrValue = verStr.split(":")[1];
			String regionCount = reader.readLine();
			String regionCountValue = regionCount.split(":")[1];
			
			VersionAnalysis loadBean = (VersionAnalysis) db.selector(VersionAnalysis.class).where("name", "=", comName).findFirst();
			// With no stored row the version is 0, so an asset whose version code is 0 counts as
			// already loaded.
			int loadVerCode = 0;
			if (null != loadBean) {
				loadVerCode = loadBean.getVerCode();
			}
			int regionCountIntValue = Integer.parseInt(regionCountValue);
			if (loadVerCode != verCodeIntValue) {
				
				// The delete runs before the transaction, so a failed load leaves the table empty
				// with the old version record, and the next call tries again.
				db.delete(cls);
				
				int i = 0;
				try {
					db.getDatabase().beginTransaction();

					TableEntity tableEntity = db.getTable(cls);
					if (!tableEntity.tableIsExist()) {
						SqlInfo sql = SqlInfoBuilder.buildCreateTableSqlInfo(tableEntity);
						db.execNonQuery(sql);
					}

					String line;
					while (null != (line = reader.readLine())) {
						line = line.trim();
						// Trimmed lines of 10 characters or fewer, such as blank lines, are
						// skipped and not counted.
						if (null != line && line.length() > 10) {
							String insertSql = sb + line;
							db.execNonQuery(insertSql);
							i++;
							if ((i % 550) == 0) {
								PLog.i(cls, "loaded records #" + i);
							}
						}
					}
					// Success is marked only after every line has run, so endTransaction either
					// commits all rows or rolls them all back.
					db.getDatabase().setTransactionSuccessful();
				} finally {
					db.getDatabase().endTransaction();
				}
				PLog.i(cls, "loaded records #" + i);
				
				loadBean = new VersionAnalysis();
				loadBean.setName(comName);
				loadBean.setVerCode(verCodeIntValue);
				loadBean.setVerStr(verStrValue);
				
				// The version is stored even when the count check below fails, so a short file is
				// not reloaded on later calls.
				db.saveOrUpdate(loadBean);
				
				// For example, a header count of 3000 and 3000 executed lines gives true, while
				// 2999 gives false.
				if (regionCountIntValue == i) {
					isLoad = true;
				}
			} else {
				isLoad = true;
			}
		} catch (DbException e) {
			PLog.e(cls, e);
		} catch (IOException e) {
			PLog.e(cls, e);
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
				if (null != is) {
					is.close();
				}
			} catch (IOException e) {
				PLog.e(cls, e);
			}
		}
		return isLoad;
	}
}
