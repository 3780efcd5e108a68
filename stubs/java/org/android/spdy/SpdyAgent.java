// Stand-in for the push SDK's network library agent: only its debug-log switch v.
package org.android.spdy;

public final class SpdyAgent {
    public static volatile boolean v;
}
