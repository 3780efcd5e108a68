// Stand-in for PictureSelector's image-complete callback (z0.e_2): a = loading shown, b = loading over.
package com.luck.picture.lib.z0;

public interface e_2 {
    void a();

    void b();
}
