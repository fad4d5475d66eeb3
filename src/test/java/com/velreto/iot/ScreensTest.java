/*
 * Drives several screens under Robolectric against a StubServer that is started and logged into
 * before each test, using the shared SharedPref for stored values. RectifyActivity is checked for
 * map centring, coordinate conversion, address lookup, tap-to-move, submission in both modes, and
 * points outside China. RegisterActivity is checked for the area-code picker, the code countdown,
 * success, and validation order, including the server's limits on sending codes. The image pager's
 * starting page, and the temperature and Wi-Fi list rows built from server command values, are
 * covered too. toastOf and address wrap the asynchronous waits that most of these assertions
 * depend on.
 */
package com.velreto.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velreto.iot.adapter.ImagePagerActivity;
import com.velreto.iot.model.TemperatureModel;
import com.velreto.iot.ui.activity.AreaCodeActivity;
import com.velreto.iot.ui.activity.Command_TemperatureList_Activity;
import com.velreto.iot.ui.activity.Command_WIFI_Activity;
import com.velreto.iot.ui.activity.CorrectionListActivity;
import com.velreto.iot.ui.activity.RectifyActivity;
import com.velreto.iot.ui.activity.RegisterActivity;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.CountDownButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import server.StubServer;

/** Location correction, register, image viewer, temperature and Wi-Fi lists. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The serial stored before each rectify screen opens. The CHANGE test expects it to select
     * device 0 on the server.
     */
    private static final String SERIAL = "868006053000001";
    private StubServer server;
    private SharedPref sp;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
        sp = SharedPref.getInstance(App.getContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- location correction ----

    private RectifyActivity rectify(int marker, String serial, double lat, double lng) {
        // The screen takes the serial from SharedPref but its mode, the ID and the coordinates
        // from the intent. Coordinates are sent as strings, e.g. 22.5 becomes "22.5".
        sp.putString("SerialNumber", serial);
        Intent i = new Intent(App.getContext(), RectifyActivity.class).putExtra("Marker", marker)
                .putExtra("ID", 2001).putExtra("Latitude", lat + "").putExtra("Longitude", lng + "");
        RectifyActivity a = Robolectric.buildActivity(RectifyActivity.class, i).setup().get();
        return a;
    }

    private static String address(RectifyActivity a, double lat, double lng) {
        // The expected text uses five decimals in Locale.ROOT so the decimal separator is always a
        // dot. The wait covers the asynchronous address lookup.
        String want = String.format(Locale.ROOT, "Near latitude %.5f, longitude %.5f", lat, lng);
        TextView text = a.findViewById(R.id.addressText);
        TestSupport.waitUntil(() -> want.equals(text.getText().toString()));
        return want;
    }

    private static AMap map(RectifyActivity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    private static String toastOf(Runnable action) {
        // Compares counts rather than text, so a toast that repeats the previous one still counts
        // as new.
        int n = ShadowToast.shownToastCount();
        action.run();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rectifyCentresLooksUpAddressMovesOnTapAndSubmitsCorrection() {
        // GCJ-02 point in Shenzhen whose WGS-84 value is 22.543847, 113.912316
        RectifyActivity a = rectify(RectifyActivity.SET, SERIAL, 22.540796131694766, 113.9171764808363);
        // A delta of 0 means the camera must sit exactly on the GCJ-02 point passed in, with no
        // conversion applied to it.
        assertEquals(22.540796131694766, map(a).getCameraPosition().target.latitude, 0);
        assertEquals(113.9171764808363, map(a).getCameraPosition().target.longitude, 0);
        // G2Gps converts GCJ-02 back to WGS-84. Here it gives 22.543847, 113.912316 to within 2e-5
        // degrees, and the address lookup is expected to use these converted values.
        double[] wgs = ToolsClass.G2Gps(22.540796131694766, 113.9171764808363);
        assertEquals(22.543847, wgs[0], 2e-5);
        assertEquals(113.912316, wgs[1], 2e-5);
        address(a, wgs[0], wgs[1]);
        // In SET mode the toolbar's right text is shown; tapping it at the end opens the
        // correction list.
        assertEquals("记录", a.getToolbarRightText().getText().toString());

        // A tap recentres the camera on the tapped point and starts a new lookup with that point
        // converted, just as at start-up.
        map(a).performMapClick(new LatLng(22.6, 114.0));
        assertEquals(22.6, map(a).getCameraPosition().target.latitude, 0);
        double[] tapped = ToolsClass.G2Gps(22.6, 114.0);
        String tappedAddress = address(a, tapped[0], tapped[1]);

        // The submission sends the tapped GCJ-02 values, not the converted ones, as Double strings
        // ("22.6", "114.0"). It also sends the stored serial as Imei, logged-in user 1001 as
        // UserId, and the address from the last lookup.
        assertEquals("成功", toastOf(() -> a.findViewById(R.id.submitSbt).performClick()));
        JsonObject sent = server.state().getAsJsonArray("corrections").get(0).getAsJsonObject();
        assertEquals("22.6", sent.get("Latitude").getAsString());
        assertEquals("114.0", sent.get("Longitude").getAsString());
        assertEquals(SERIAL, sent.get("Imei").getAsString());
        assertEquals(1001, sent.get("UserId").getAsInt());
        assertEquals(tappedAddress, sent.get("Address").getAsString());

        a.getToolbarRightText().performClick();
        assertEquals(CorrectionListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rectifyChangeSucceedsOn200FailuresShowMessageAndPointsOutsideChinaStay() {
        // CHANGE mode writes the point into device 0's Item (OLat 22.5) instead of adding an entry
        // to corrections.
        RectifyActivity change = rectify(RectifyActivity.CHANGE, SERIAL, 22.5, 113.9);
        assertEquals("成功", toastOf(() -> change.findViewById(R.id.submitSbt).performClick()));
        JsonObject item = server.state().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonObject("Item");
        assertEquals(22.5, item.get("OLat").getAsDouble(), 0);

        // Serial "000" is unknown, so both modes must toast the server's message.
        RectifyActivity badChange = rectify(RectifyActivity.CHANGE, "000", 22.5, 113.9);
        assertEquals("设备不存在", toastOf(() -> badChange.findViewById(R.id.submitSbt).performClick()));
        RectifyActivity badSet = rectify(RectifyActivity.SET, "000", 48.8566, 2.3522);
        assertEquals("设备不存在", toastOf(() -> badSet.findViewById(R.id.submitSbt).performClick()));
        // Still zero after all three submissions: neither a CHANGE nor a failed SET adds a
        // correction.
        assertEquals(0, server.state().getAsJsonArray("corrections").size());
        // For a point outside China (Paris), the lookup must get the coordinates exactly as passed
        // in, with no conversion.
        address(badSet, 48.8566, 2.3522);
    }

    // ---- register ----

    private static void click(RegisterActivity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerGetsCodeCountsDownAndRegistersWithResult100() {
        // The controller is kept so the screen can be paused and resumed after the area-code
        // picker closes.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity a = c.get();
        TextView area = a.findViewById(R.id.AreaCode);
        assertEquals("+86", area.getText().toString());
        click(a, R.id.AreaCode);
        // Builds the picker from the intent the register screen actually started, so the picker
        // sees exactly the extras that were sent.
        AreaCodeActivity codes = Robolectric.buildActivity(AreaCodeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = codes.findViewById(R.id.listView);
        list.performItemClick(null, 1, 1);   // 中国香港 +852
        assertTrue(codes.isFinishing());
        // No activity result is delivered here; cycling pause and resume is enough for the chosen
        // code "+852" to appear.
        c.pause().resume();
        assertEquals("+852", area.getText().toString());

        CountDownButton send = a.findViewById(R.id.send_btn);
        // The send button becomes clickable only once a phone number has been typed.
        assertFalse(send.isClickable());
        type(a, R.id.phone_number_edt, "13911110001");
        assertTrue(send.isClickable());
        int toasts = ShadowToast.shownToastCount();
        send.performClick();
        // A successful request starts a 60-second countdown, shown as "60 s", with the button
        // disabled.
        assertEquals("60 s", send.getText().toString());
        assertFalse(send.isClickable());
        // Advancing the main looper's clock by 61 seconds ends the countdown. The unchanged toast
        // count shows that a successful code request shows no toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        type(a, R.id.code_edt, "1234");
        type(a, R.id.pwd_edt, "abc123");
        assertEquals("注册成功", toastOf(() -> click(a, R.id.register_sbt)));
        // The stored values and the result are checked only after 800 ms, since the screen saves
        // them after showing the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("13911110001", sp.getString("LoginName", ""));
        assertEquals("13911110001", sp.getString("UserName", ""));
        assertEquals("6ca13d52ca70c883e0f0bb101e425a89e8624de51db2d2392593af6a84118090", sp.getString("pwd", ""));   // SHA-256 of abc123
        // On success the screen finishes with result code 100, which is the signal to the screen
        // that opened it.
        assertEquals(100, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        JsonObject user = server.state().getAsJsonArray("users").get(1).getAsJsonObject();
        assertEquals("13911110001", user.get("LoginName").getAsString());
        // The zone is sent without the plus sign: "+852" becomes "852".
        assertEquals("852", user.get("Zone").getAsString());
    }

    @Test
    public void registerChecksInOrderRefusesKnownNumberAndMapsSmsErrors() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each failed check toasts before the next one runs: phone, then code, then password. A
        // password of only spaces counts as empty, and five characters fails the 6 to 16 length
        // rule.
        assertEquals("请输入手机号码", toastOf(() -> click(a, R.id.register_sbt)));
        type(a, R.id.phone_number_edt, "13800138000");
        assertEquals("请输入验证码", toastOf(() -> click(a, R.id.register_sbt)));
        type(a, R.id.code_edt, "1234");
        type(a, R.id.pwd_edt, "  ");
        assertEquals("请输入密码", toastOf(() -> click(a, R.id.register_sbt)));
        type(a, R.id.pwd_edt, "12345");
        assertEquals("请输入6-16位密码", toastOf(() -> click(a, R.id.register_sbt)));
        // Still one user after the local checks, so none of those failures created an account.
        assertEquals(1, server.state().getAsJsonArray("users").size());
        type(a, R.id.pwd_edt, "123456");
        // 13800138000 already belongs to an account, so the server refuses it. The next lines show
        // the screen stays open even after a second has passed.
        assertEquals("该手机号已注册", toastOf(() -> click(a, R.id.register_sbt)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.isFinishing());

        CountDownButton send = a.findViewById(R.id.send_btn);
        // "139" is rejected locally: the toast appears and the countdown does not start.
        type(a, R.id.phone_number_edt, "139");
        assertEquals("手机号码格式不正确", toastOf(send::performClick));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
        type(a, R.id.phone_number_edt, "13911110002");
        send.performClick();
        // Calling sendCode right after the button's send, for the same number, is refused as too
        // frequent.
        assertEquals("验证码获取过于频繁，请稍后再试", toastOf(() -> a.sendCode("86", "13911110002")));
        // Each of these nine sends comes more than 61 seconds after the one before, so the
        // frequency rule passes. The send after them hits the daily limit.
        for (int k = 0; k < 9; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            a.sendCode("86", "13911110002");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("今日验证码次数已达上限", toastOf(() -> a.sendCode("86", "13911110002")));
    }

    // ---- image viewer ----

    private static Intent pager(int index) {
        // Three empty URLs, since only the page count matters here and no image has to load.
        return new Intent(App.getContext(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, new String[]{"", "", ""})
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
    }

    @Test
    public void imagePagerOpensAtIndexOrSavedPageCountsAndCloses() {
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, pager(1)).setup().get();
        ViewPager vp = a.findViewById(R.id.pager);
        TextView indicator = a.findViewById(R.id.indicator);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        // The indicator reads position + 1, then "/", then the count: index 1 shows "2/3".
        assertEquals("2/3", indicator.getText().toString());
        vp.setCurrentItem(0);
        assertEquals("1/3", indicator.getText().toString());
        a.findViewById(R.id.closeImage).performClick();
        assertTrue(a.isFinishing());

        Bundle saved = new Bundle();
        // A saved STATE_POSITION of 2 takes precedence over the intent's index 1, so the pager
        // opens on "3/3".
        saved.putInt("STATE_POSITION", 2);
        ImagePagerActivity b = Robolectric.buildActivity(ImagePagerActivity.class, pager(1)).setup(saved).get();
        assertEquals(2, ((ViewPager) b.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("3/3", ((TextView) b.findViewById(R.id.indicator)).getText().toString());
    }

    // ---- temperature and Wi-Fi lists ----

    private static String cmdValue(JsonObject state, String code) {
        // Finds the CmdValue of the command with the given Code in device 0's Commands. It throws
        // an AssertionError naming the code if there is none.
        for (com.google.gson.JsonElement e : state.getAsJsonArray("devices").get(0).getAsJsonObject()
                .getAsJsonArray("Commands")) {
            if (code.equals(e.getAsJsonObject().get("Code").getAsString())) {
                return e.getAsJsonObject().get("CmdValue").getAsString();
            }
        }
        throw new AssertionError(code);
    }

    private static List<String> rows(android.app.Activity a) {
        // Runs pending main-thread work so the adapter's rows exist before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.texts(a.findViewById(R.id.listView));
    }

    @Test
    public void temperatureAndWifiListsShowTheirRows() {
        // The TypeToken keeps the generic element type, so Gson builds TemperatureModel items
        // rather than maps.
        List<TemperatureModel> temps = new Gson().fromJson(cmdValue(server.state(), "9112"),
                new TypeToken<List<TemperatureModel>>() {
                }.getType());
        Intent t = new Intent(App.getContext(), Command_TemperatureList_Activity.class)
                .putExtra("CmdName", "定时测温结果").putExtra("TemperatureList", (Serializable) temps);
        // Each temperature gives two row texts, its time and then its measurement type, in server
        // order.
        assertEquals(Arrays.asList("2024-05-01 08:00", "定时测量", "2024-05-01 12:00", "手动测量",
                "2024-05-01 16:00", "自动测量"),
                rows(Robolectric.buildActivity(Command_TemperatureList_Activity.class, t).setup().get()));

        Intent w = new Intent(App.getContext(), Command_WIFI_Activity.class)
                .putExtra("CmdName", "WiFi设置").putExtra("CmdValue", cmdValue(server.state(), "4018"));
        assertEquals(Arrays.asList("Home-2.4G", "Home-5G"),
                rows(Robolectric.buildActivity(Command_WIFI_Activity.class, w).setup().get()));
    }
}
