// Stand-in for MPAndroidChart 2.x's XAxis, under the name its callers use (W = position, g = draw axis line, X = labels to skip).
package e.f.c.a.d;

public class f_2 extends a_2 {
    /** Where the x labels go; the callers use the bottom only. */
    public enum a_2 {
        BOTTOM
    }

    public a_2 position = a_2.BOTTOM;
    public boolean drawAxisLine = true;
    /** Kept from G; no meaning of it shows in the callers, and it changes no drawing here. */
    public boolean valueG;
    public int labelsToSkip;

    public void W(a_2 p) {
        position = p;
    }

    public void g(boolean draw) {
        drawAxisLine = draw;
    }

    public void G(boolean value) {
        valueG = value;
    }

    /** Draws every (n+1)-th label. */
    public void X(int n) {
        labelsToSkip = n;
    }
}
