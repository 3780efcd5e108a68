/*
 * Implements ImageEngine with six loading variants. Each starts a request from Glide.with(context).load(url) and
 * they differ in the options chained and in where the result lands. Variants loadFolderImage and the two long-image loadImage overloads receive
 * the Bitmap in a setResource override and place it themselves: loadFolderImage as a rounded drawable, while the two loadImage overloads
 * choose between a SubsamplingScaleImageView and the plain ImageView from MediaUtils.isLongImg of the bitmap's
 * size. One lazily created instance is shared through getInstance().
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageEngine {

    /**
     * Private, so instances come only from getInstance().
     */
    private GlideImageLoader() {
    }

    private static GlideImageLoader instance;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Differs from the three-argument loadImage only by the asGif call chained before targeting imageView.
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asGif()
                .into(imageView);
    }

    /**
     * Passes 180, 180 where loadGridImage passes 200, 200. The request does not target imageView directly: the
     * setResource override receives the Bitmap and shows it with corners rounded to radius 8.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Creating it with the context's Resources lets the drawable scale the
                        // bitmap for the screen density.
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    /**
     * Plainest variant, with nothing chained between the url and the imageView target.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Same placement as the four-argument loadImage, but it also reports to completeCallback. The placeholder override calls
     * onShowLoading(); the error override and the success override setResource both call onHideLoading(), so callers get onHideLoading() whether
     * the load fails or succeeds.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback completeCallback) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (completeCallback != null) {
                            completeCallback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (completeCallback != null) {
                            completeCallback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap bitmap) {
                        if (completeCallback != null) {
                            // onHideLoading() runs before the bitmap is checked, so it fires even when setResource
                            // receives null.
                            completeCallback.onHideLoading();
                        }

                        if (bitmap != null) {
                            // MediaUtils.isLongImg's answer for width and height picks the view. True shows
                            // longImageView and hides imageView, false does the reverse, so after
                            // this branch only one of the two is visible.
                            boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                            if (isLongImage) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    /**
     * The five-argument loadImage's success path without a completion callback. A null bitmap leaves both views and their
     * visibility unchanged.
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(@Nullable Bitmap bitmap) {
                        if (bitmap != null) {
                            boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                            if (isLongImage) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    /**
     * Passes 200, 200 with the same placeholder as loadFolderImage, then targets imageView directly without any
     * custom handling.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String resourceUrl, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(resourceUrl)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
