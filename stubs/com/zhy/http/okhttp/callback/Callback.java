// Replacement for hongyang's okhttputils (not served by any registry): the callback base; validateReponse (spelling kept)
// is asked first on the OkHttp thread, then parseNetworkResponse there; onResponse/onError/inProgress run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Has no onBefore/onAfter hooks, unlike okhttputils.
 */
public abstract class Callback<T> {
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }
}
