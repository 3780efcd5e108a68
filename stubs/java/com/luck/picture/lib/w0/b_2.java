// Stand-in for PictureSelector's image engine interface (w0.b_2), as the app's GlideImageLoader implements it: six ways
// to load a url into an ImageView (d and e may show a long image in a SubsamplingScaleImageView instead).
package com.luck.picture.lib.w0;

import android.content.Context;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.z0.e_2;

public interface b_2 {
    void a(Context context, String url, ImageView imageView);

    void b(Context context, String url, ImageView imageView);

    void c(Context context, String url, ImageView imageView);

    void d(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, e_2 completeCallback);

    void e(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView);

    void f(Context context, String url, ImageView imageView);
}
