/*
 * Keeps the one login-user row of the shared database in a static cache. getLoginUserInfo loads it
 * lazily and saves an empty row if none exists. setLoginUserInfo replaces the table's contents and
 * clears the cache, so the next get reloads from the database. logout blanks the stored password
 * and clears the cache.
 */
package com.valdenia.datebase;

import android.content.Context;

import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.lannelor.fmh.util.file.XutilsDbUtils;
import com.lannelor.fmh.log.PLog;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserUtils {

	/**
	 * Null until the first successful load, and set back to null by setLoginUserInfo and logout.
	 */
	private static LoginUserInfoAnalysis user;

	public static LoginUserInfoAnalysis getLoginUserInfo(Context context) {
		if (null == user) {
			DbManager dbManager = x.getDb(XutilsDbUtils.getDaoConfig());
			try {
				LoginUserInfoAnalysis userInfo = dbManager
						.findFirst(LoginUserInfoAnalysis.class);
				if (null == userInfo) {
					userInfo = new LoginUserInfoAnalysis();
					dbManager.saveOrUpdate(userInfo);
				}
				user = userInfo;
			} catch (DbException e) {
				PLog.e(context, e);
			}
		}
		// Returns null if the database read fails, and a later call tries the read again.
		return user;
	}

	public static void setLoginUserInfo(Context context,
			LoginUserInfoAnalysis userInfo) {
		user = null;
		DbManager dbManager = x.getDb(XutilsDbUtils.getDaoConfig());
		try {
			// Deleting before saving keeps at most one row, so findFirst always returns the newest
			// user.
			dbManager.delete(LoginUserInfoAnalysis.class);
			dbManager.save(userInfo);
		} catch (DbException e) {
			PLog.e(context, e);
		}
	}

	public static void logout(Context context) {
		try {
			DbManager dbManager = x.getDb(XutilsDbUtils.getDaoConfig());
			Selector<LoginUserInfoAnalysis> loginUserInformationBeanSelector = dbManager
					.selector(LoginUserInfoAnalysis.class);

			LoginUserInfoAnalysis userInformationBean = (LoginUserInfoAnalysis) loginUserInformationBeanSelector
					.findFirst();
			userInformationBean.setPwd("");
			dbManager.update(userInformationBean);
			user = null;
		} catch (DbException e) {
			PLog.e(context, e);
		}
	}
}
