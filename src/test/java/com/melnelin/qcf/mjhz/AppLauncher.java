/*
 * Finds the app's launcher activity and then walks from screen to screen. Each screen is built and
 * set up, and then the main looper's clock moves on one second at a time until that screen starts
 * another activity or 15 seconds pass. After that the decor view is drawn into a PNG. The walk
 * ends when a screen starts nothing or after the tenth screen.
 */
package com.melnelin.qcf.mjhz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, in Robolectric.
 * The main looper runs until the next screen opens; each screen reached is saved as a PNG under
 * target/screens/ and its name printed. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Setting the package limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Cleared first, so the next screen is only what this activity starts while the clock
            // runs.
            next = null;
            // Polls after each simulated second, so a screen that moves on after 3 seconds is
            // captured then and not after 15.
            for (int second = 0; second < 15 && next == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The file name gives the order and the class, for example "2_HomeActivity.png".
            File png = new File(dir, n + "_" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png.getPath());
        }
    }

    private static void save(View view, File file) throws Exception {
        // Each size is at least 1 because createBitmap rejects zero, so a view that was never laid
        // out still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
