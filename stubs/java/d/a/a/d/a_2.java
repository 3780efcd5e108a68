// Stand-in for the date picker's mode (d.a.a.d.a_2); the caller uses single-date picking only.
package d.a.a.d;

public enum a_2 {
    SINGLE
}
