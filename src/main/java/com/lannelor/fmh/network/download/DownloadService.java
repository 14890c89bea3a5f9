/*
 * Downloads a URL to a file in a given folder through xUtils. On success it asks the media scanner
 * to index the file and shows a toast, and it forwards every result event to an optional caller
 * callback. One shared instance is handed out by getDownloadManager.
 */
package com.lannelor.fmh.network.download;

import android.content.Intent;
import android.net.Uri;

import com.lannelor.fmh.util.activity.AbToastUtil;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 下载服务：把网络文件下载到指定目录（如查看大图时保存图片）
 *
 */
public class DownloadService {

	private static DownloadService downloadManager;

	/**
	 * Creates the shared instance lazily; synchronized so that two threads cannot each create one.
	 */
	public static synchronized DownloadService getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadService();
		}
		return downloadManager;
	}

	/**
	 * 开始下载，完成后提示保存位置并通知图库
	 *
	 * @param url        下载地址
	 * @param label      文件名，可以是完整地址（取最后一段）
	 * @param saveDir    保存目录
	 * @param autoResume 断点续传
	 * @param autoRename 按服务器给的文件名重命名
	 * @param callback   下载结果回调，可为 null
	 */
	public void startDownload(String url, String label, String saveDir, boolean autoResume, boolean autoRename,
			final Callback.CommonCallback<File> callback) throws DbException {
		// Keeps the part after the last '/' and drops any query, e.g. "dir/b.jpg?x=1" gives
		// "b.jpg". A label without '/' is used whole.
		String fileName = label.substring(label.lastIndexOf('/') + 1).split("\\?")[0];
		new File(saveDir).mkdirs();
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(new File(saveDir, fileName).getAbsolutePath());
		params.setAutoResume(autoResume);
		params.setAutoRename(autoRename);
		x.http().get(params, new Callback.CommonCallback<File>() {
			@Override
			public void onSuccess(File result) {
				// The scan broadcast lets the gallery see the new file. The toast is shown before
				// the caller's callback runs.
				x.app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
				AbToastUtil.showToast(x.app(), "已保存到" + result.getAbsolutePath());
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				AbToastUtil.showToast(x.app(), "下载失败！");
				if (callback != null) {
					callback.onError(ex, isOnCallback);
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
				if (callback != null) {
					callback.onCancelled(cex);
				}
			}

			@Override
			public void onFinished() {
				if (callback != null) {
					callback.onFinished();
				}
			}
		});
	}
}
