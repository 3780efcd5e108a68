// Stand-in for ImageWatcher's helper (e.f.a.a.c_2): q ties a watcher to the activity, o shows the images from the tapped
// one, e (back pressed) closes a showing watcher and says whether it did.
package e.f.a.a;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class c_2 {
    private final Activity activity;
    private final b_2.l_2 loader;
    private b_2 watcher;

    private c_2(Activity activity, b_2.l_2 loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static c_2 q(Activity activity, b_2.l_2 loader) {
        return new c_2(activity, loader);
    }

    /** Shows uris, starting at the one whose key in views is the tapped view's. */
    public c_2 o(ImageView clicked, SparseArray<ImageView> views, List<Uri> uris) {
        if (watcher == null) {
            watcher = new b_2(activity, loader);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(watcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int i = views.indexOfValue(clicked);
        watcher.show(uris, Math.min(i >= 0 ? views.keyAt(i) : 0, uris.size() - 1));
        return this;
    }

    /** Handle back pressed: true when a showing watcher was closed. */
    public boolean e() {
        return watcher != null && watcher.hide();
    }
}
