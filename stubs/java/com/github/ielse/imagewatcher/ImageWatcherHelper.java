// Stand-in for ImageWatcher's ImageWatcherHelper: with ties a watcher to the activity, show shows the images from the
// tapped one, handleBackPressed closes a showing watcher and says whether it did.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Shows uris, starting at the one whose key in views is the tapped view's. */
    public ImageWatcherHelper show(ImageView clicked, SparseArray<ImageView> views, List<Uri> uris) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity, loader);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(watcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int i = views.indexOfValue(clicked);
        watcher.show(uris, Math.min(i >= 0 ? views.keyAt(i) : 0, uris.size() - 1));
        return this;
    }

    /** Handle back pressed: true when a showing watcher was closed. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.hide();
    }
}
