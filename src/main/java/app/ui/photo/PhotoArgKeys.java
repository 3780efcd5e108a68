/*
 * Holds two private argument key strings, usable only inside this class.
 */
package app.ui.photo;

public final class PhotoArgKeys {
    private static final java.lang.String param1Key = "param1";
    private static final java.lang.String param2Key = "param2";
}
