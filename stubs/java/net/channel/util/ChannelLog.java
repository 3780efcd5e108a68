// Stand-in for the push SDK's channel log switch.
package net.channel.util;

public final class ChannelLog {
    public static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
