/*
 * Drives the call flows against a StubServer: setUp ends leftover calls, starts the server, logs
 * in and gives the test's App a fresh EventBus, and each test then rings a watch with JCDuo.ring
 * or clicks in MainActivity. Results are read from the App's media player and vibrator, from the
 * activities Robolectric saw start, and from the commands the server received. Incoming rings are
 * checked for the 0316, 0318 and 9908 commands, and dialling from the function page for 0315 and
 * 0317. tearDown ends calls and stops the ringtone before stopping the server.
 */
package com.velreto.iot;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.duo.CallActivity;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.model.CommandListReturnModel;
import com.velreto.iot.ui.activity.*;
import com.velreto.iot.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;

import server.StubServer;

/** Incoming call, call on return, dialing from the function page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallTest.TimedApp.class)
public class CallTest {
    /**
     * Serials of the two watches: in the tests below, calls from S1 lead to commands for device
     * 2001 and calls from S2 to device 2002.
     */
    static final String S1 = "868006053000001", S2 = "868006053000002";

    /** Records each ring timeout (45/60 s); a test may shorten the real countdown. */
    public static class TimedApp extends App {
        final List<Integer> timeouts = new ArrayList<>();
        /**
         * -1 keeps each requested timeout; 0 or more replaces it in the real countdown, while
         * timeouts still records the requested value.
         */
        int shortTimeout = -1;

        @Override
        public void startTime(int timeOut) {
            timeouts.add(timeOut);
            // E.g. with shortTimeout 1, a ring asking for 60 records 60 but counts down only 1.
            super.startTime(shortTimeout < 0 ? timeOut : shortTimeout);
        }
    }

    StubServer server;
    TimedApp app;
    SharedPref sp;

    @Before
    public void setUp() throws Exception {
        // Calls left in JCDuo by an earlier test would otherwise count as already active when this
        // test rings.
        endCalls();
        server = TestSupport.startServer();
        TestSupport.login(server);
        // The cast holds because @Config makes TimedApp the application.
        app = (TimedApp) App.getInstance();
        sp = SharedPref.getInstance(app);
        // EventBus is process-wide: only this test's App answers call events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static field makes the next getDefault build a new bus that has no
        // subscribers from earlier tests.
        bus.set(null, null);
        // The App must be registered again by hand on the new bus.
        EventBus.getDefault().register(app);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @After
    public void tearDown() {
        endCalls();
        app.stopRingTone();
        server.stop();
    }

    /**
     * Runs in both setUp and tearDown, so no call carries over from one test to the next.
     */
    static void endCalls() {
        for (JCCallItem i : new JCDuo().getCall().getCallItems()) new JCDuo().getCall().term(i);
    }

    Activity host() {
        // The activity provides the Context, and the device list fetched with it gets stored.
        Activity host = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        new DeviceListUtil(host, false).personDeviceList();
        // Returns once the fetched device list has been stored under DeviceListJason in
        // SharedPref.
        TestSupport.waitUntil(() -> !sp.getString("DeviceListJason", "").isEmpty());
        return host;
    }

    CallActivity callScreen() {
        TestSupport.waitUntil(() -> true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        // These tests set no avatar, so HeadImage is empty; the returning-to-main test checks a
        // set avatar.
        assertEquals("", intent.getStringExtra("HeadImage"));
        assertEquals(1106, intent.getIntExtra("TypeValue", 0));
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    static void tap(Activity activity, String text) {
        // The root is the content view's first child, and only its direct children are searched;
        // every button with that text is clicked, and none is clicked if nothing matches.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().equals(text)) v.performClick();
        }
    }

    JsonObject command(String code) {
        // A one-element array lets the lambda store the match; the last matching command in the
        // list wins.
        JsonObject[] found = new JsonObject[1];
        TestSupport.waitUntil(() -> {
            for (JsonObject c : server.commands()) if (c.get("CmdCode").getAsString().equals(code)) found[0] = c;
            return found[0] != null;
        });
        return found[0];
    }

    static int duo(String name) throws Exception {
        Field f = JCDuo.class.getDeclaredField(name);
        f.setAccessible(true);
        // get(null) reads a static field.
        return (int) f.get(null);
    }

    JsonObject device(int i, String key) {
        return server.state().getAsJsonArray("devices").get(i).getAsJsonObject().getAsJsonObject(key);
    }

    JsonObject callId(int i) {
        return device(i, "Item").getAsJsonArray("ThirdVideoList").get(0).getAsJsonObject();
    }

    @Test
    public void incomingCallRingsOpensCallScreenAndHangUpSends0316() throws Exception {
        // With CAMERA granted, the call screen opens at once, unlike the next test's permission
        // dialog.
        shadowOf(app).grantPermissions(CAMERA);
        host();
        JCCallItem item = JCDuo.ring(S1, true, "t1");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app.mediaPlayer).getState());
        Vibrator vibrator = app.vibrator;
        assertTrue(shadowOf(vibrator).isVibrating());
        // An incoming ring asks for 60; the outgoing dial in the video-button test asks for 45.
        assertEquals(Arrays.asList(60), app.timeouts);
        assertEquals("小宝", item.getDisplayName());
        // videoAngle is 90 after this S1 ring and -1 after the S2 ring in the next test.
        assertEquals(90, duo("videoAngle"));
        CallActivity call = callScreen();
        tap(call, "Hang up");
        JsonObject c = command("0316");
        // Params must look like "123,u1001,1": digits, the user id u1001, then 1.
        assertTrue(c.get("Params").getAsString().matches("\\d+,u1001,1"));
        // DeviceId goes through JsonElement.toString, so it must be a JSON number: a string value
        // would print with quotes and fail the match.
        assertEquals("2001 1106", c.get("DeviceId") + " " + c.get("DeviceModel").getAsString());
        assertNull(app.mediaPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(call.isFinishing());
    }

    @Test
    public void withoutCameraPermissionAskFirstAndMissedCallStopsRing() throws Exception {
        host();
        JCCallItem item = JCDuo.ring(S2, false, "t2");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("相机权限"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(S2, item.getDisplayName());
        assertEquals(-1, duo("videoAngle"));
        // Missing the call, rather than hanging up, must also silence the ring.
        new JCDuo().getCall().miss(item);
        assertNull(app.mediaPlayer);
    }

    @Test
    public void answeredCallSends9908AndSecondCallSends0318() {
        shadowOf(app).grantPermissions(CAMERA);
        host();
        JCDuo.ring(S1, true, "t1");
        CallActivity call = callScreen();
        // A ring while the first call is up gets the busy command 0318 for the second device.
        JCDuo.ring(S2, false, "t2");
        JsonObject busy = command("0318");
        assertEquals("2002 1020", busy.get("DeviceId") + " " + busy.get("DeviceModel").getAsString());
        tap(call, "Answer");
        assertEquals(3, new JCDuo().getCall().getActiveCallItem().getState());
        assertNull(app.mediaPlayer);
        tap(call, "Hang up");
        assertEquals(2001, command("9908").get("DeviceId").getAsInt());
        // Two commands in all, 0318 and 9908; ending an answered call sends no 0316.
        assertEquals(2, server.commands().size());
    }

    @Test
    public void unansweredCallTimesOut() {
        shadowOf(app).grantPermissions(CAMERA);
        host();
        List<Integer> flags = new ArrayList<>();
        BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(e -> flags.add(e.getFlag()));
        // A countdown of 1 instead of 60, so the timeout comes quickly.
        app.shortTimeout = 1;
        JCDuo.ring(S1, true, "t1");
        CallActivity call = callScreen();
        // The timeout ends the call on its own, emptying the list.
        TestSupport.waitUntil(() -> new JCDuo().getCall().getCallItems().isEmpty());
        assertEquals(Arrays.asList(60), app.timeouts);
        assertTrue(flags.contains(4) && call.isFinishing());
        assertNull(app.mediaPlayer);
    }

    @Test
    public void returningToMainScreenReopensCallWithTheWatchsAvatarAndAsksPermissions() {
        // Avatars are set in the server state before host() fetches and stores the device list.
        device(0, "Item").addProperty("Avatar", "lele.png");
        device(1, "Item").addProperty("Avatar", "erbao.png");
        host();
        // The S2 call is ended at once, so only the S1 call is left, and the reopened screen must
        // show device 0's lele.png.
        new JCDuo().getCall().term(JCDuo.ring(S2, true, "t2"));
        JCDuo.ring(S1, true, "t1");   // the call shows the nickname, so the reopened screen can't match it by serial
        // Clears the starts so far, so the one read below comes from MainActivity.
        shadowOf(app).clearNextStartedActivities();
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO,
                CAMERA), Arrays.asList(shadowOf(main.get()).getLastRequestedPermission().requestedPermissions));
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // One string covers all three values, e.g. "...CallActivity1106lele.png".
        assertEquals(CallActivity.class.getName() + 1106 + "lele.png", next[0].getComponent().getClassName()
                + next[0].getIntExtra("TypeValue", 0) + next[0].getStringExtra("HeadImage"));
        main.pause().stop().destroy();
    }

    @Test
    public void logoutEndsARingingCall() {
        shadowOf(app).grantPermissions(CAMERA);
        host();
        JCDuo.ring(S1, true, "t1");
        Vibrator vibrator = app.vibrator;
        app.showLoginOutDialog("账号已在其他设备登录", 7);
        // Confirming the logout dialog is what must end the ringing call.
        app.materialDialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(new JCDuo().getCall().getCallItems().isEmpty());
        assertNull(app.mediaPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void videoButtonSends0315ThenDialsAndHangUpSends0317() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA);
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(() -> !main.get().mainDeviceList.isEmpty());   // the click reads the stored device
        main.get().findViewById(R.id.videoText).performClick();
        JsonObject c = command("0315");
        // Params are the ticket, the user id and 1; the ticket must match the dialled call item
        // below.
        String[] params = c.get("Params").getAsString().split(",");
        assertEquals("u1001,1,2001", params[1] + "," + params[2] + "," + c.get("DeviceId"));
        // Waits until the dial has reached startTime and recorded its timeout.
        TestSupport.waitUntil(() -> !app.timeouts.isEmpty());
        JCCallItem item = new JCDuo().getCall().getActiveCallItem();
        assertEquals(params[0], item.getTicket());
        assertEquals("小宝", item.getDisplayName());
        assertTrue(sp.getBoolean("IsDial", false));
        assertEquals(Arrays.asList(45), app.timeouts);
        tap(callScreen(), "Hang up");
        assertEquals(2001, command("0317").get("DeviceId").getAsInt());
        main.pause().stop().destroy();
    }

    @Test
    public void voiceTileDialsWithout0315AndRongDeviceWithoutIdShowsToast() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Gson's parser is lenient, so unquoted keys and single quotes are accepted.
        JsonObject tile = com.google.gson.JsonParser.parseString("{Code:'115',Name:'语音',SMSType:0}").getAsJsonObject();
        // Appends the voice tile 115 to both devices, so it is the last grid entry.
        for (int i = 0; i < 2; i++) server.state().getAsJsonArray("devices").get(i).getAsJsonObject().getAsJsonArray("Commands").add(tile);
        device(0, "Item").addProperty("Functions", "0001,1319");
        device(1, "Item").addProperty("IsNetCall", true);
        callId(1).addProperty("ClientId", "");
        for (int id : new int[]{2001, 2002}) {
            // Selects the device before each MainActivity build, so the grid shows that device.
            sp.putInt("Id", id);
            var main = Robolectric.buildActivity(MainActivity.class).setup();
            GridView grid = main.get().findViewById(R.id.functionSettingGridView);
            TestSupport.waitUntil(() -> grid.getCount() > 0 && "115".equals(((CommandListReturnModel.ItemsBean)
                    grid.getAdapter().getItem(grid.getCount() - 1)).Code));
            // Clicks the last entry, which is the 115 tile.
            grid.performItemClick(null, grid.getCount() - 1, 0);
            TestSupport.waitUntil(() -> true);
            main.pause().stop().destroy();
        }
        // 2001: dialled at once (voice); 2002 (ThirdType 3, no id): a toast, no call
        List<JCCallItem> items = new JCDuo().getCall().getCallItems();
        assertEquals(1, items.size());
        assertFalse(items.get(0).getVideo());
        // The voice tile dials without the 0315 that the video button sends.
        assertTrue(server.commands().isEmpty());
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Arrays.asList("该设备未注册融云"), TestSupport.texts(ShadowToast.getLatestToast().getView()));
    }
}
