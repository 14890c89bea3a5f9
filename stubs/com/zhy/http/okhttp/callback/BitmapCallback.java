// Replacement for hongyang's okhttputils (not served by any registry): callback whose result is the body decoded as a Bitmap.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // okhttputils returns the null bitmap instead.
        if (bitmap == null) throw new IOException("response is not an image: " + response.request().url());
        return bitmap;
    }
}
