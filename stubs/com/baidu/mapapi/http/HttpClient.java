// Stand-in for the Baidu Map SDK (a device/host SDK, not served): the SDK's HTTP helpers. The stand-in has no
// Baidu key authorisation, so getAuthToken() answers null (the in-tree cloud search then reports
// its "not authorised" error, -4, and sends nothing).
package com.baidu.mapapi.http;

public class HttpClient {

    /** Result of an AsyncHttpClient request. */
    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed();
    }

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "&os=android";
    }
}
