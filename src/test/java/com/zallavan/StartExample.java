/*
 * Reaches the screen the app shows by building MainActivity and, when it is already finishing,
 * building UserDetails from the intent it started. It then lets queued and background work run,
 * prints the visible texts from the decor view, and draws that same view into a bitmap saved as a
 * PNG.
 */
package com.zallavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallavan.view.activity.MainActivity;
import com.zallavan.view.activity.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): mvn test -Dtest=StartExample [-Dstart.name=Ana]. Launches the launcher
 * activity against the stub server, follows it to the screen it shows, prints that screen's texts
 * and saves target/screenshot.png. Not part of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.name");
        // Without the property no name is saved, so the run shows what a first start with nothing
        // stored shows.
        if (name != null) {
            saveName(name);
        }
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (screen.isFinishing()) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(UserDetails.class, next).setup().get();
        }
        // About 2 s of idles and real sleeps in turn: idle runs the main looper's work, and the
        // sleep gives work on other threads, such as network answers, time to post back.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, and drawing into it relies on the
        // native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // there, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view is printed as its hint in brackets, and one with neither text nor
            // hint prints nothing.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
