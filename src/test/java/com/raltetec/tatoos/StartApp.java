/*
 * Launches the app in Robolectric and saves the screen it ends on. start() turns the package's
 * launch intent into an activity class and builds it with setup(). While the current activity is a
 * SplashActivity, it keeps advancing the main looper and switches to any activity that activity
 * starts. It then renders the decor view to a PNG, and print() walks the view tree depth first.
 */
package com.raltetec.tatoos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host does: the manifest's launcher activity, then whatever it opens until
 * the screen settles. Writes target/screen.png and prints the view tree. Run with
 * mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash waits for the ads SDK to start, which takes some seconds of real time.
        long deadline = System.currentTimeMillis() + 30000;
        // The loop is skipped when the first activity is not a SplashActivity; after 30 s of wall
        // time the splash is kept as it is.
        while (activity instanceof SplashActivity && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            // Each pass sleeps 200 ms of real time for work off the main thread, then runs
            // main-looper tasks due within 1 s, so about 150 passes fit before the deadline.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Taking the intent removes it from the queue, so each started activity is followed
            // once; the previous activity is left as it was.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " (target/screen.png)");
        print(root, "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each level adds two spaces: a hidden TextView with entry name title and text Hi, two
        // levels down, prints as `    TextView #title "Hi" (hidden)`. INVISIBLE and GONE both
        // count as hidden.
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
