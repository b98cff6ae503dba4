/*
 * Starts the app the way the manifest's launcher entry does, on a 360 by 640 dp mdpi screen with
 * native graphics. It waits about two seconds, idling the main looper, prints the visible view
 * tree and saves a PNG screenshot to target/start.png. It does not extend AppTestBase, so the
 * remote database is not cleared first, and it asserts nothing beyond not throwing.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host: launches the manifest's launcher activity under Robolectric, prints
 * the visible views and saves a screenshot to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is found from the launch intent instead of being named.
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, and the
        // next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Forty rounds of 50 ms sleep followed by an idle give background loads time to post their
        // results and let the main looper apply them before the screen is captured.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The size comes from the decor view's layout under the configured qualifiers.
        // createBitmap throws if either side is 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package's resource ids, are turned into names.
        // Views without an id (NO_ID is -1) and framework ids print with no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass, such as a button, prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            // Children print two spaces deeper than their parent, so the indentation mirrors the
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
