// Stand-in for the Baidu Map SDK (a device/host SDK, not served): SDK-internal request callback of
// the in-tree cloud search centre a (AsyncHttpClient calls it on the main thread): a reply goes to
// a.f(type, json) with the kind of its request; a failure is handed over as a reply with an error status (-1).
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    private final a center;
    private final int type;

    b(a center, int type) {
        this.center = center;
        this.type = type;
    }

    @Override
    public void onSuccess(String result) {
        center.f(type, result);
    }

    @Override
    public void onFailed() {
        center.f(type, "{\"status\":-1}");
    }
}
