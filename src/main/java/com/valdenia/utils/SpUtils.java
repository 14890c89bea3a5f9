/*
 * Reads and writes login ids and the details of the last share in one SharedPreferences file.
 * Every getter returns an empty string for a key that was never saved.
 */
package com.valdenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息(sid、pid、agentId)和分享信息的SharedPreferences读写
 *
 */
public class SpUtils {

	private static final String NAME = "valdenia_sp";

	private static SharedPreferences sp(Context context) {
		// Every method goes through this one file name, so all keys live in the same preferences
		// file.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveSid(Context context, String sid) {
		// apply writes to disk in the background, but getters see the new value at once.
		sp(context).edit().putString("sid", sid).apply();
	}

	public static String getSid(Context context) {
		return sp(context).getString("sid", "");
	}

	public static void savePid(Context context, String pid) {
		sp(context).edit().putString("pid", pid).apply();
	}

	public static String getPid(Context context) {
		return sp(context).getString("pid", "");
	}

	public static void saveAgentId(Context context, String agentId) {
		sp(context).edit().putString("agentId", agentId).apply();
	}

	public static String getAgentid(Context context) {
		return sp(context).getString("agentId", "");
	}

	/**
	 * 保存资讯分享人的信息
	 */
	public static void saveShare(Context context, String sid, String id, String tel, String name, String type) {
		// All five share values are written in one edit, so they are stored together.
		sp(context).edit().putString("shareSid", sid).putString("shareId", id).putString("shareTel", tel)
				.putString("shareName", name).putString("shareType", type).apply();
	}
}
