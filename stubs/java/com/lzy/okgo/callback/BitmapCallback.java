// Stand-in for OkGo's BitmapCallback: the reply body decoded as a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap convert(okhttp3.Response response) throws Exception {
        Bitmap bitmap = response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) throw new IOException("not an image: " + response.request().url());
        return bitmap;
    }
}
