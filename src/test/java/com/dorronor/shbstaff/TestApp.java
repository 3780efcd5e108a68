package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorronor.shbstaff.model.ActivityCollector;

import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StaffServer;

/**
 * Runs the app as a user would under Robolectric: the server stand-in on a free loopback port with
 * the app's addresses pointed at it, the launcher activity from the manifest, and each screen the
 * app starts after it.
 */
public final class TestApp {
    private static StaffServer server;

    public static StaffServer startServer() {
        // Static state outlives Robolectric's application between tests: drop the screens of the last one.
        ActivityCollector.finishAll();
        // ButterKnife re-enables clicks on a later looper turn, which a test that ends at once never runs;
        // the last test's screens and fragments are still subscribed to the event bus.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field subscribers = EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A fresh server with the seed data for every test, on the port the app's clients already know.
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = StaffServer.start(port);
        System.setProperty("shb.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP replies and timers arrive on other threads). */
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

    /** Runs the main looper for a second, so that replies that would come have come. */
    public static void pause() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Starts the activity the manifest names for the launcher intent. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    /** Waits for the next screen of the app that is started and starts it (system screens are passed over). */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent.getComponent() != null) {
                return start(intent);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the text views the screen shows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private TestApp() {
    }
}
