/*
 * Finds the launcher activity through the package manager instead of naming a class, so the run
 * follows whatever the manifest declares. Once the splash delay has passed, it builds the screen
 * that was started with that screen's own intent, then measures and lays out the decor view by
 * hand at the display size and draws it into a bitmap. activityOf turns each intent's component
 * name back into an activity class, which both launches rely on.
 */
package com.app.carrynko;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: with the stand-in backend running (JobTest), launches the app as Android does, through
 * the manifest's MAIN/LAUNCHER activity, lets the splash delay pass, prints the screen that opened
 * and saves a picture of it to target/start-screen.png.
 * Run: mvn -B -ntp test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTest {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no launcher activity", launcher);
        // The launch intent is passed along, so the activity sees the same action and categories
        // as a real launch.
        Robolectric.buildActivity(activityOf(launcher), launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent opened = nextStarted();
        assertNotNull("the launcher activity opened no screen", opened);
        Activity screen = Robolectric.buildActivity(activityOf(opened), opened).setup().get();
        // Runs before drawing so work the opened screen queued during start-up can finish first.
        settle();
        System.out.println("Opened screen: " + opened.getComponent().getClassName());

        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the display size, so the drawing
        // covers the full screen bounds and not whatever size the view had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        // ARGB_8888 uses four bytes per pixel, e.g. a 1080 by 1920 display needs 8,294,400 bytes
        // before compression.
        Bitmap picture = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of it: " + file.getAbsolutePath());
    }

    /**
     * Class.forName throws if the named class cannot be loaded, and asSubclass throws
     * ClassCastException if it is not an Activity.
     */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
