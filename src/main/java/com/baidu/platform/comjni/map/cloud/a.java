/*
 * Builds signed request URLs for three kinds of cloud search, sends them with an asynchronous HTTP
 * client, and turns JSON replies or local failures into callbacks on one registered CloudListener.
 * Each public request method stores the request type and token flag in fields, e(String) then
 * appends token, phone info and sign, and d(String) hands the finished URL to the client. Replies
 * come back through f(int, String), which parses by the type it is passed, while a(int) reports
 * errors for the type held in field b. Every listener call and the listener swap hold the same
 * lock.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {

    String h;

    // 结果回调
    private CloudListener c;

    /**
     * Held around every read and write of listener c, so a callback cannot run while the listener
     * is being replaced.
     */
    protected final Lock a = new ReentrantLock();

    // 当前请求类型
    private int b;

    // 是否需要添加token
    private boolean d = true;

    // 是否需要添加sign
    private boolean e = true;

    private AsyncHttpClient f = new AsyncHttpClient();
    Handler g = new Handler(Looper.getMainLooper());

    /**
     * True when the calling thread's looper is the main looper.
     */
    final boolean a() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Sends an empty result object with the error code, picking the callback from the type stored
     * by the latest request; 10001 is search, 10002 detail search and 10003 reverse geocoding.
     */
    private void a(int error) {

        switch (b) {
            case 10001:
                final CloudSearchResult rst = new CloudSearchResult();
                a.lock();
                try {
                    c.onGetSearchResult(rst, error);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailsearchResult = new DetailSearchResult();
                a.lock();
                try {
                    c.onGetDetailSearchResult(detailsearchResult, error);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                final CloudRgcResult result = new CloudRgcResult();
                a.lock();
                try {
                    c.onGetCloudRgcResult(result, error);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;
        }

    }

    /**
     * A null URL means building failed, so nothing is sent and false is returned. True only means
     * the request was started; the reply arrives later, and the object passed to the client is
     * given this instance and the type at send time.
     */
    private boolean d(String url) {
        if (null == url) {
            return false;
        }
        f.get(url, new b(this, b));
        return true;
    }

    private String e(String url) {
        if (null == url) {
            return null;
        }

        if (url.equals("")) {
            return null;
        }
        String requeString = url;
        String token = HttpClient.getAuthToken();
        // Without an auth token the listener gets error -4 and null is returned, so the caller
        // reports false.
        if (token == null) {
            a(-4);
            return null;
        }
        if (d) {
            requeString = requeString + "&token=" + AppMD5.encodeUrlParamsValue(token);
        }
        requeString += HttpClient.getPhoneInfo();

        // The sign is an MD5 of the encoded query as built so far, including token and phone info,
        // so it must be appended last; adding parameters after it would leave them unsigned.
        if (e) {
            Uri uri = Uri.parse(requeString);
            Uri.Builder builder = uri.buildUpon();
            Uri mUri = builder.build();
            String sign = mUri.getEncodedQuery();

            requeString += "&sign=";
            requeString += AppMD5.getSignMD5String(sign);
        }

        return requeString;
    }

    final void f(int type, String json) {
        JSONObject rootObject = null;
        try {
            // An unparseable reply returns here without any callback reaching the listener.
            rootObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        switch (type) {
            case 10001:
                final CloudSearchResult rst = new CloudSearchResult();
                try {
                    // A parse failure is only printed; the listener still receives the partly
                    // filled result with whatever status it holds.
                    rst.parseFromJSON(rootObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetSearchResult(rst, rst.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailsearchResult = new DetailSearchResult();
                try {
                    detailsearchResult.parseFromJSON(rootObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetDetailSearchResult(detailsearchResult,
                            detailsearchResult.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                final CloudRgcResult result = new CloudRgcResult();
                try {
                    result.parseFromJSON(rootObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetCloudRgcResult(result, result.status);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void a(CloudListener listener) {
        a.lock();
        this.c = listener;
        a.unlock();
    }

    @Override
    public boolean a(String url) {
        // Type and token flag must be set before e runs, because e reads d and its error path
        // reads b; search requests go out without a token.
        b = 10001;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean b(String url) {
        b = 10002;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean c(String url) {
        // 逆地理位置编码搜索
        b = 10003;
        // Only reverse geocoding requests carry the token.
        d = true;
        return d(e(url));
    }

}
