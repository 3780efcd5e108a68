// Stand-in for ImageWatcher's watcher view (with its Loader and LoadCallback): a full-screen black
// overlay showing one image at a time through the app's loader; a sideways fling moves between the images, a tap closes it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Unlike the library's view, which pages between images and lets them be zoomed and dragged, this
 * stub holds one ImageView and changes image only on a sideways fling; its only constructor takes
 * the loader and is package-private.
 */
public class ImageWatcher extends FrameLayout {
    /** Loads the image and reports to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onLoadStarted(Drawable placeholder);

        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final Loader loader;
    private final ImageView image;
    private final GestureDetector gestures;
    private List<Uri> uris;
    private int index;

    ImageWatcher(Context context, Loader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                hide();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showAt(index + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    void show(List<Uri> images, int position) {
        uris = images;
        setVisibility(VISIBLE);
        bringToFront();
        showAt(position);
    }

    /** Returns whether it was showing. */
    boolean hide() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        image.setImageDrawable(null);
        return true;
    }

    private void showAt(final int position) {
        if (position < 0 || position >= uris.size()) {
            return;
        }
        index = position;
        loader.load(getContext(), uris.get(position), new LoadCallback() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                put(placeholder);
            }

            @Override
            public void onResourceReady(Drawable resource) {
                put(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                put(errorDrawable);
            }

            /** A late answer for an image no longer shown is dropped. */
            private void put(Drawable drawable) {
                if (index == position && getVisibility() == VISIBLE) {
                    image.setImageDrawable(drawable);
                }
            }
        });
    }
}
