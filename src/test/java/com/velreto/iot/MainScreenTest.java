/*
 * Checks MainActivity's tab navigation, the device list the pages share, device switching and
 * back-press exit under Robolectric. setUp starts and logs into a StubServer, builds the activity
 * and waits for the first device list, so every test begins with data loaded. tab() clicks a
 * bottom navigation item and runs the main looper. Server JSON is changed inside synchronized
 * blocks when a request may be in flight, and some answers are deliberately let arrive after the
 * activity is destroyed. tearDown skips destruction when a test has already destroyed the
 * activity.
 */
package com.velreto.iot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velreto.iot.ui.activity.DeviceListActivity;
import com.velreto.iot.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Tabs and refresh, double back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        TestSupport.waitUntil(() -> !a.mainDeviceList.isEmpty());
    }

    @After
    public void tearDown() {
        // The device-list test destroys the activity itself, and destroying twice would fail.
        if (!a.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Takes a fragment rather than a view because the pages list is read once and reused across
     * refreshes.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private void tab(int i) {
        // Clicks the item view itself so the navigation listener runs as on a real tap, rather
        // than setting the selection.
        a.bottomBar.getBottomNavigationItemView(i).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deviceListFeedsPagesTabsSwitchBadgeAndChosenDeviceComesBack() {
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        // The home page starts with name, online state and battery, one per line.
        assertTrue(text(pages.get(0), R.id.homeInfoText).startsWith("小宝\n在线\n电量: 85%"));
        assertEquals("小宝", text(pages.get(1), R.id.name_tv));
        // The unread badge is attached to the view of bottom item 2.
        assertEquals(a.bottomBar.getBottomNavigationItemView(2), ((View) a.badge).getParent());
        TestSupport.waitUntil(() -> a.badge.getBadgeNumber() > 0);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Ends on 0 so the test continues on the home tab.
        for (int i : new int[]{1, 2, 3, 0}) {
            tab(i);
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals("王小明", text(pages.get(3), R.id.userNameText));
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The pager neither intercepts nor handles a touch, so pages change only through the
        // bottom bar.
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down));

        // change device: DeviceListActivity for a result; the device chosen there refreshes the pages
        pages.get(1).getView().findViewById(R.id.changeDevice).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        // Paused as when another screen covers it; the resume() below then triggers the reload on
        // return.
        controller.pause();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, started.intent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // Rows are labelled by nickname, or by serial when the nickname is empty.
        assertEquals(Arrays.asList("小宝", "868006053000002"), Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
        // No view is needed; position 1 selects device 2002.
        rows.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        // Hands the list screen's result back, as onActivityResult would receive it.
        shadowOf(a).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(text(pages.get(0), R.id.homeInfoText).startsWith("IMEI:868006053000002\n离线\n电量: 15%"));
        assertEquals("IMEI:868006053000002", text(pages.get(1), R.id.name_tv));
        GridView manage = pages.get(1).getView().findViewById(R.id.watchManageGridView);
        TestSupport.waitUntil(() -> manage.getCount() == 1);   // the chosen device's commands
        // the refresh on return keeps it
        synchronized (server.state()) {
            // Changed only after the device was chosen, so the new 40% shows that the resume
            // reload fetched data for the chosen device.
            server.state().getAsJsonArray("devices").get(1).getAsJsonObject().getAsJsonObject("Item").addProperty("Battery", 40);
        }
        controller.resume();
        TestSupport.waitUntil(() -> text(pages.get(0), R.id.homeInfoText).startsWith("IMEI:868006053000002\n离线\n电量: 40%"));
        assertEquals("IMEI:868006053000002", text(pages.get(1), R.id.name_tv));
        tab(1);
        assertEquals("IMEI:868006053000002", text(pages.get(1), R.id.name_tv));

        // an empty list clears home
        server.state().getAsJsonArray("devices").remove(1);
        server.state().getAsJsonArray("devices").remove(0);
        tab(1);
        tab(0);
        TestSupport.waitUntil(() -> a.mainDeviceList.isEmpty());
        assertEquals("", text(pages.get(0), R.id.homeInfoText));
        // The empty list requested here is answered only after destroy, and the test passes only
        // if handling it on the closed screen does not throw.
        synchronized (server.state()) {   // an empty list answered after the main screen has closed changes nothing
            tab(1);
            tab(0);
            controller.pause().stop().destroy();
        }
        TestSupport.waitForAnswers();
    }

    @Test
    public void onePressShowsToastSecondWithin2sExits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(a.getString(R.string.App_DoubleClick), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        assertFalse(a.isFinishing());
        // after 2 s the press counts as a first one again
        TestSupport.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(a, "isExit"));
        a.dispatchKeyEvent(back);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // Turns the exit call into an exception so the test JVM keeps running; checkPermission
        // allows everything, so the old manager can be restored in finally.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            a.dispatchKeyEvent(back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        assertTrue(a.isFinishing());
    }
}
