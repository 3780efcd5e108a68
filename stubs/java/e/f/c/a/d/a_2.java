// Stand-in for MPAndroidChart 2.x's axis base class, under the name its callers use (i = text size, H = enabled).
package e.f.c.a.d;

public class a_2 {
    public float textSize = 10f;
    public boolean enabled = true;
    /** Kept from F; no meaning of it shows in the callers, and it changes no drawing here. */
    public boolean valueF;

    /** Label text size (dp). */
    public void i(float size) {
        textSize = size;
    }

    public void F(boolean value) {
        valueF = value;
    }

    /** Whether the axis (its labels) is drawn. */
    public void H(boolean value) {
        enabled = value;
    }
}
