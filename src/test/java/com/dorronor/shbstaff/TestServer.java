package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StaffServer;

/** Starts the server stand-in on a free loopback port and points the app's addresses at it. */
public final class TestServer {
    private static StaffServer server;

    public static StaffServer start() {
        if (server == null) {
            server = StaffServer.start(0);
        }
        System.setProperty("shb.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (the HTTP replies arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestServer() {
    }
}
