// Stand-in for the Baidu Map SDK (a device/host SDK, not served): the SDK's request client. The Baidu services
// cannot be reached from the stand-in: every request fails, reported on the main thread (posted).
package com.baidu.mapapi.http;

import android.os.Handler;
import android.os.Looper;

public class AsyncHttpClient {

    public void get(String url, final HttpClient.ProtoResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }
}
