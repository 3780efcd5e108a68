package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;

/**
 * The app's start command (see README): the server stand-in, then the launcher activity from the
 * manifest and every screen it goes on to; prints the screen that shows with its texts and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + TestApp.startServer().url());
        Activity activity = TestApp.launch();
        while (true) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            long end = System.currentTimeMillis() + 5000;
            TestApp.await(() -> System.currentTimeMillis() > end || nextScreen() != null);
            if (nextScreen() == null) {
                break;
            }
            activity = TestApp.next();
        }
        System.out.println("texts: " + TestApp.visibleTexts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /** The next screen of the app that was started, passing over system screens (settings). */
    private static Intent nextScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity();
    }
}
