// Stand-in for PictureSelector's media helper (f1.h_2), with the one check the app calls: r = is a long image.
package com.luck.picture.lib.f1;

public class h_2 {
    /** A long image is more than three times as high as it is wide; such images go to the zoomable long-image view. */
    public static boolean r(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
