// Replacement for hongyang's okhttputils (not served by any registry): a built request with optional per-call timeouts;
// execute() runs it on OkHttp's dispatcher and reports to the Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id = 0; // no caller sets a request id
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) { connTimeOut = ms; return this; }

    public RequestCall readTimeOut(long ms) { readTimeOut = ms; return this; }

    public RequestCall writeTimeOut(long ms) { writeTimeOut = ms; return this; }

    /**
     * A null callback fails here on first use, unlike the library, which puts a no-op default
     * callback in its place; no onBefore or onAfter hooks are called around the request either.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(utils, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        error(utils, callback, call, new IOException("Canceled!"));
                    } else if (!callback.validateReponse(response, id)) {
                        error(utils, callback, call, new IOException("request failed, response code is: " + response.code()));
                    } else {
                        final T result = callback.parseNetworkResponse(response, id);
                        utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    }
                } catch (Exception e) {
                    error(utils, callback, call, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void error(OkHttpUtils utils, final Callback<?> callback, final Call call, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
