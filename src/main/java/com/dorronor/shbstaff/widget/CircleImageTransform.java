/*
 * Glide runs this on each loaded bitmap and shows what AppUtils.toRoundBitmap returns in its
 * place.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorronor.shbstaff.utils.AppUtils;

/**
 * Shows a loaded image cropped to a circle (avatars).
 */
public class CircleImageTransform extends BitmapTransformation {

    public CircleImageTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return AppUtils.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so all instances count as one transformation and
        // share those results.
        return "CircleImageTransform";
    }
}
