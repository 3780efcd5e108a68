/*
 * Loads an image from a Uri and relays the placeholder, the error drawable and the finished
 * resource to the callback's a, c and b methods.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import e.f.a.a.b_2;

public class UriImageLoader implements b_2.l_2 {

    @Override
    public void a(Context context, Uri uri, final b_2.k_2 callback) {
        Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        callback.a(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        callback.c(errorDrawable);
                    }

                    // The transition argument is ignored, and the resource goes straight to
                    // callback.b. Unlike the other two overrides, super is not called here.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        callback.b(resource);
                    }
                });
    }
}
