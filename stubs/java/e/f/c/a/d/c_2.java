// Stand-in for MPAndroidChart 2.x's Legend, under the name its callers use (i = text size, T = form size, S = form).
package e.f.c.a.d;

public class c_2 {
    /** Shape drawn before each data set's label. */
    public enum b_2 {
        SQUARE, CIRCLE, LINE
    }

    public float textSize = 10f;
    public float formSize = 8f;
    public b_2 form = b_2.SQUARE;

    public void i(float size) {
        textSize = size;
    }

    public void T(float size) {
        formSize = size;
    }

    public void S(b_2 f) {
        form = f;
    }
}
