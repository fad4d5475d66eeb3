/*
 * Runs the app end to end under Robolectric against a StubServer. TestSupport points the app's
 * base URL at the server and stores the first seeded user's session before MainActivity is built.
 * The test then runs App's setup calls, grants permissions and pumps the main looper until server
 * answers arrive. It prints the visible texts of each of the four tabs and renders tab 1 to a PNG.
 * The server is stopped in finally, so a timed-out wait does not leave it running.
 */
package com.velreto.iot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velreto.iot.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.StubServer;

/**
 * The start (README): the stand-in server with its seed, the seed user's session, MainActivity opened on
 * Robolectric, each tab's texts printed and a screenshot written to target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            TestSupport.login(server);
            // what the login and consent screens hand on to App
            App.getInstance().thirdPartyCompliance();
            App.getInstance().setJpushNotification();
            App.getInstance().setPush();
            shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            // waitUntil idles the main looper every 20 ms until the device list fills, and throws
            // after 10 s.
            TestSupport.waitUntil(() -> !activity.mainDeviceList.isEmpty());
            // lets the command list and the message summaries come back as well
            long end = System.currentTimeMillis() + 1500;
            // Each waitUntil(() -> true) idles the looper once and returns, so this gives about 30
            // passes in 1.5 s for later answers from OkHttp's threads.
            while (System.currentTimeMillis() < end) {
                TestSupport.waitUntil(() -> true);
                Thread.sleep(50);
            }
            String[] names = {"home", "function", "message", "mine"};
            // Fragment i is read as the page of tab i, so the manager's order must follow the
            // bar's.
            List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
            for (int i = 0; i < names.length; i++) {
                activity.bottomBar.setCurrentItem(i);
                TestSupport.waitUntil(() -> true);
                Fragment page = pages.get(i);
                System.out.println("== tab " + i + " (" + names[i] + "): " + TestSupport.texts(page.getView()));
            }
            activity.bottomBar.setCurrentItem(1);
            TestSupport.waitUntil(() -> true);
            View root = activity.getWindow().getDecorView();
            // At w360dp-h640dp-xhdpi (2 px per dp), a full-screen decor view is 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
