/*
 * Holds two private argument name strings, usable only inside this class.
 */
package app.ui.photo;

public final class PhotoArgNames {
    private static final java.lang.String param1Name = "param1";
    private static final java.lang.String param2Name = "param2";
}
