/*
 * Robolectric starts the app from its manifest, and the test checks the shared network client's
 * 30000 ms connect timeout. It then builds MainActivity through setup, which runs create, start
 * and resume. It expects four bottom items starting with menu_home, four fragments in the order
 * home, function, message list and my page, and a badge view.
 */
package com.velreto.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.fragment.FunctionFragment;
import com.velreto.iot.ui.fragment.HomeFragment;
import com.velreto.iot.ui.fragment.MessageListFragment;
import com.velreto.iot.ui.fragment.MyFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** App starts from the manifest and MainActivity opens with its four pages and bottom items. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndMainActivityOpensWithFourTabs() {
        assertNotNull(App.getInstance());
        assertEquals(30000, XApi.getClient().connectTimeoutMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, activity.bottomBar.getItemCount());
        assertEquals(R.id.menu_home, activity.bottomBar.getMenu().getItem(0).getItemId());
        // getFragments lists fragments in the order they were added, so the indexes below fix the
        // page order.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, pages.size());
        assertTrue(pages.get(0) instanceof HomeFragment);
        assertTrue(pages.get(1) instanceof FunctionFragment);
        assertTrue(pages.get(2) instanceof MessageListFragment);
        assertTrue(pages.get(3) instanceof MyFragment);
        assertNotNull(activity.badge);
    }
}
