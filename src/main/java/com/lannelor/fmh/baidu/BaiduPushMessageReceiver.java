package com.lannelor.fmh.baidu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each SDK callback forwards its arguments unchanged to a lower-case abstract hook, so subclasses
 * implement the hooks instead of overriding the callbacks.
 */
public abstract class BaiduPushMessageReceiver extends PushMessageReceiver {
	/**
	 * This is the simple name of this base class, so every subclass logs under the same tag.
	 */
	public static final String TAG = BaiduPushMessageReceiver.class.getSimpleName();

	/**
	 * 
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		onbind(context, errorCode, appid, userId, channelId, requestId);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		onmessage(context, message, customContentString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		onnotificationClicked(context, title, description, customContentString);
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		onnotificationArrived(context, title, description, customContentString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
		onsetTags(context, errorCode, successTags, failTags, requestId);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
		ondelTags(context, errorCode, successTags, failTags, requestId);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		onlistTags(context, errorCode, tags, requestId);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		onunbind(context, errorCode, requestId);
	}

	/**
	 * Gets the onBind arguments; appid, userId and channelId are null when errorCode is not 0.
	 */
	protected abstract void onbind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	/**
	 * Called when the user taps a notification.
	 */
	protected abstract void onnotificationClicked(Context context, String title, String description,
			String customContentString);

	/**
	 * Called when a notification arrives; taps go to onnotificationClicked.
	 */
	protected abstract void onnotificationArrived(Context context, String title, String description,
			String customContentString);

	/**
	 * customContentString is empty or a JSON string, as for the notification hooks.
	 */
	protected abstract void onmessage(Context context, String message, String customContentString);

	/**
	 * errorCode 0 means at least some tags were set; check failTags for the rest.
	 */
	protected abstract void onsetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/**
	 * Same errorCode rule as onsetTags, applied to deleted tags.
	 */
	protected abstract void ondelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/**
	 * tags lists every tag the app has set; errorCode 0 means the listing succeeded.
	 */
	protected abstract void onlistTags(Context context, int errorCode, List<String> tags, String requestId);

	/**
	 * errorCode 0 means the unbind from the push service succeeded.
	 */
	protected abstract void onunbind(Context context, int errorCode, String requestId);

	/**
	 * 将内容追加到日志缓存，并启动界面
	 * 
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		String logText = "" + BaiduPushUtils.logStringCache;

		if (!logText.equals("")) {
			logText += "\n";
		}

		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;

		BaiduPushUtils.logStringCache = logText;

		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), BaiduPushMessageReceiver.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void IntentToAct(Context context, int type) {
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), BaiduPushMessageReceiver.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

}
