// Stand-in for the push SDK's network library agent: only its debug-log switch enableDebug.
package org.android.spdy;

public final class SpdyAgent {
    public static volatile boolean enableDebug;
}
