// Stand-in for MPAndroidChart 2.x's YAxis, under the name its callers use (j0 = label count, k0 = label position, g0 = axis maximum).
package e.f.c.a.d;

public class g_2 extends a_2 {
    /** Which y axis a call is about; the callers use the left one only. */
    public enum a_2 {
        LEFT
    }

    /** Where the y labels go; the callers use outside the plot only. */
    public enum b_2 {
        OUTSIDE_CHART
    }

    public int labelCount = 6;
    public boolean forceLabels;
    public b_2 labelPosition = b_2.OUTSIDE_CHART;
    /** NaN: the largest value of the data. */
    public float axisMax = Float.NaN;

    public void j0(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void k0(b_2 position) {
        labelPosition = position;
    }

    public void g0(float max) {
        axisMax = max;
    }
}
