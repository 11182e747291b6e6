/*
 * Runs the app end to end under Robolectric and writes a PNG of each screen to target/screens. It
 * starts ApiServer, grants the storage and install permissions, and creates WelcomeActivity. It
 * then advances time past the splash's delay and builds MainActivity from the intent the splash
 * started. Each tab is clicked in order, and settle lets background work reach the main looper
 * before every screenshot.
 */
package com.android.lbzj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.ApiServer;

/**
 * The start command (see README): runs the app in its host, Robolectric. It starts the API
 * stand-in, grants what the device's user grants, launches the splash, lets it pass into
 * MainActivity, opens each tab in turn and saves a screenshot of each into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions unless granted, so the app's permission checks would
        // otherwise fail.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shot(welcome, "0-splash");
        // The real sleep lets off-main-thread work run. idleFor then moves the paused main
        // looper's clock by 1.1 seconds, so messages the splash posted with a delay up to that
        // long are handled.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Robolectric records started activities without launching them, so MainActivity is built
        // here from the recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        shot(main, "1-fast");
        // tabs and names are parallel arrays: step i clicks tabs[i] and saves the screenshot as
        // names[i].
        int[] tabs = {R.id.home_tab_price, R.id.home_tab_information, R.id.home_tab_about};
        String[] names = {"2-price", "3-information", "4-settings"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            shot(main, names[i]);
        }
    }

    /** Lets the app's background loads answer and the main thread handle them. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of a 100 ms real sleep, each followed by running the queued main-looper
        // tasks. This gives background loads about two seconds to post their results and the main
        // thread a turn to handle each one.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout pass done during setup. A decor view with zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE at class level makes draw produce real pixels.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory. The result of mkdirs is not checked, so
        // FileOutputStream fails if the folder is missing.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
