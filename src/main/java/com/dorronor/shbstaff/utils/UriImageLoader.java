/*
 * Loads an image from a Uri and relays the placeholder, the error drawable and the finished
 * resource to the callback's onLoadStarted, onLoadFailed and onResourceReady methods.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.ielse.imagewatcher.ImageWatcher;

public class UriImageLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {
        Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        callback.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        callback.onLoadFailed(errorDrawable);
                    }

                    // The transition argument is ignored, and the resource goes straight to
                    // callback.onResourceReady. Unlike the other two overrides, super is not called here.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        callback.onResourceReady(resource);
                    }
                });
    }
}
