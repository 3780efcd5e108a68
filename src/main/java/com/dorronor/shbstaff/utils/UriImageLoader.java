/*
 * Loads an image from a Uri and relays the placeholder, the error drawable and the finished
 * resource to the callback's a, c and b methods.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.e.a.l_2;
import e.e.a.y.i.c_2;
import e.e.a.y.j.j_2;
import e.f.a.a.b_2;

public class UriImageLoader implements b_2.l_2 {

    @Override
    public void a(Context context, Uri uri, final b_2.k_2 callback) {
        l_2.K(context)
                .z(uri)
                .F(new j_2<e.e.a.u.k.g.b_2>() {
                    @Override
                    public void a(Drawable placeholder) {
                        super.a(placeholder);
                        callback.a(placeholder);
                    }

                    @Override
                    public void h(Exception e, Drawable errorDrawable) {
                        super.h(e, errorDrawable);
                        callback.c(errorDrawable);
                    }

                    // The transition argument is ignored, and the resource goes straight to
                    // callback.b. Unlike the other two overrides, super is not called here.
                    @Override
                    public void e(e.e.a.u.k.g.b_2 resource, c_2<? super e.e.a.u.k.g.b_2> transition) {
                        callback.b(resource);
                    }
                });
    }
}
