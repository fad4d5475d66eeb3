/*
 * Drives the function page of MainActivity under Robolectric against a StubServer that each test
 * starts and logs into before any screen is built. start() must run before any page helper: it
 * builds the activity, takes the second fragment's root view and waits until the settings grid has
 * loaded from the server. Tests change the live server JSON through server.state() or command(),
 * or change the stored device Id in SharedPref, then call refresh() and wait for the page to show
 * the new data. tap() looks up a tile by command Code across the three grids, clicks it, runs the
 * main looper and returns the Intent it started, or null when the tile only sends a command or
 * shows a panel. Dialog helpers act on the most recently shown MaterialDialog.
 */
package com.velreto.iot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.*;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.model.*;
import com.velreto.iot.ui.activity.*;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.ref.WeakReference;
import java.util.*;

import server.StubServer;

/** Header and grids, command tiles, header buttons, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FunctionPageTest {
    /**
     * tap() searches these grids in this order, so a Code present in two grids resolves to the
     * first match.
     */
    private static final int[] GRIDS = {R.id.healthGridView, R.id.watchManageGridView, R.id.functionSettingGridView};
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity a;
    /**
     * Root view of fragment index 1, set by start() and replaced on every call.
     */
    private View page;
    private SharedPref sp;

    @Before
    public void setUp() {
        // The server must be running and logged in before start(), because the page loads its
        // command list from it.
        server = TestSupport.startServer();
        TestSupport.login(server);
        sp = SharedPref.getInstance(App.getContext());
    }

    @After
    public void tearDown() {
        // The controller stays null in a test that never calls start(); the activity is torn down
        // before the server stops.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private void start() {
        // setup() runs create, start, resume and visible in one step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        // Depends on the fragment manager listing the function page second.
        page = a.getSupportFragmentManager().getFragments().get(1).getView();
        // The grids fill asynchronously from the server, so reading any grid before this wait can
        // see empty adapters.
        TestSupport.waitUntil(() -> names(R.id.functionSettingGridView).size() > 0);
    }

    /**
     * Returns the live JsonObject inside the first device's Commands, so addProperty on it changes
     * what the server answers later; null when no command has that Code.
     */
    private JsonObject command(String code) {
        for (JsonElement c : server.state().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonArray("Commands"))
            if (c.getAsJsonObject().get("Code").getAsString().equals(code)) return c.getAsJsonObject();
        return null;
    }

    private int vis(int id) {
        return page.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private List<String> names(int gridId) {
        GridView grid = page.findViewById(gridId);
        List<String> out = new ArrayList<>();
        // Each tile view is inflated fresh with no convert view, so the texts come from the
        // adapter's binding and not from what is on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.addAll(TestSupport.texts(grid.getAdapter().getView(i, null, grid)));
        return out;
    }

    /** Taps the tile of this code, gives the screen it started. */
    private Intent tap(String code) {
        for (int id : GRIDS) {
            GridView grid = page.findViewById(id);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((CommandListReturnModel.ItemsBean) grid.getAdapter().getItem(i)).Code.equals(code)) {
                    // Position and id are both i, matching the click the grid's listener receives
                    // from a real tap.
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    // Idling runs work the click posted, so the started activity is recorded
                    // before next() reads it.
                    shadowOf(getMainLooper()).idle();
                    return next();
                }
            }
        }
        throw new AssertionError("no tile " + code);
    }

    private Intent next() {
        // Consumes the recorded Intent, so a second call returns the following one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void is(Class<?> screen, Intent intent) {
        // Fails with a NullPointerException rather than an assertion when the tap started nothing.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String dialogText() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void refresh() {
        // Going to another tab and back to the first lets the activity reload the device list;
        // callers then wait for a visible change, because the reload finishes asynchronously.
        a.bottomBar.setCurrentItem(2);
        a.bottomBar.setCurrentItem(0);
    }

    @Test
    public void headerAndGridsSplitBySmsTypeWith0039HiddenAndHealthTile() {
        // Device 2001 is shown first: the header has a nickname, 85% battery with the full icon
        // and the video and chat links, and the health grid opens with the health tile.
        start();
        assertEquals("小宝", text(R.id.name_tv));
        assertEquals("85%", text(R.id.electricity_tv));
        ImageView battery = page.findViewById(R.id.electricity_iv);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(R.mipmap.battery_full, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, vis(R.id.videoText));
        assertEquals(View.VISIBLE, vis(R.id.weChatText));
        assertEquals(Arrays.asList(a.getString(R.string.Main_Health), "心率", "体温", "智能心率检测", "定时测温结果"),
                names(R.id.healthGridView));
        assertEquals(Arrays.asList("升级设置", "设备升级", "云相册", "重启设备", "远程关机"), names(R.id.watchManageGridView));
        assertEquals(Arrays.asList(a.getString(R.string.App_Album), "SOS号码", "亲情号码", "上课禁用", "24小时在线",
                "WiFi设置", "语言时区", "久坐提醒", "使用指南"), names(R.id.functionSettingGridView));

        // the stored Id selects device 2002: no nickname, offline, no health flags or health commands, no 114/102
        sp.putInt("Id", 2002);
        refresh();
        // The health section disappearing is the signal that device 2002's data has arrived.
        TestSupport.waitUntil(() -> vis(R.id.healthLinear) == View.GONE);
        assertEquals("IMEI:868006053000002", text(R.id.name_tv));
        assertEquals(View.INVISIBLE, battery.getVisibility());
        assertEquals(R.mipmap.battery_low, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, vis(R.id.videoText));
        assertEquals(View.GONE, vis(R.id.weChatText));
        assertEquals(Arrays.asList(a.getString(R.string.App_Album), "SOS号码", "亲情号码"), names(R.id.functionSettingGridView));
        assertEquals(Arrays.asList("重启设备"), names(R.id.watchManageGridView));
        // the selected device's keys
        assertEquals(2, sp.getInt("DeviceCount", 0));
        assertEquals("868006053000002", sp.getString("SerialNumber", ""));
        assertEquals(3, sp.getInt("ThirdType", -1));
        assertEquals("868006053000002", sp.getString("Third_RongID2002", ""));
        assertEquals("小宝", sp.getString("868006053000001NickName", ""));

        // no device: empty state whose button adds a device
        server.state().add("devices", new JsonArray());
        refresh();
        TestSupport.waitUntil(() -> a.mainDeviceList.isEmpty());
        // In the empty state the page's first child, which holds the normal content, is hidden.
        assertEquals(View.GONE, ((ViewGroup) page).getChildAt(0).getVisibility());
        Button add = button(page);
        assertEquals(a.getString(R.string.DeviceListVC_AddDevice), add.getText().toString());
        add.performClick();
        is(AddDviceActivity.class, next());
    }

    /**
     * Depth-first search for the first visible Button; a hidden view returns null, so buttons
     * inside hidden containers are never found.
     */
    private static Button button(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof Button) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void tileOpensItsScreenWithCommonAndParsedExtras() {
        start();
        Intent sos = tap("0001");
        is(Command_SOSNumber_Activity.class, sos);
        assertEquals(command("0001").get("CmdValue").getAsString(), sos.getStringExtra("CmdValue"));
        assertEquals("SOS号码", sos.getStringExtra("CmdName"));
        assertEquals("0001", sos.getStringExtra("CmdCode"));
        assertEquals("1", sos.getStringExtra("Ctg"));
        assertEquals(0, sos.getIntExtra("SMSType", -1));
        assertEquals(3, ((List<?>) sos.getSerializableExtra("SOSModelList")).size());
        is(HealthFunctionActivity.class, tap("health"));
        is(HealthActivity.class, tap("healthHR"));
        // Tile 0403 starts no activity and opens the photo panel instead.
        assertNull(tap("0403"));
        assertEquals(View.VISIBLE, a.photoDialogLinear.getVisibility());
    }

    @Test
    public void clickItemParsesCmdValuesAndEvent100UpdatesThem() {
        // Set before start() so the first load already carries them; an empty 2815 list still
        // yields one interval of 300.
        command("2815").addProperty("CmdValue", "[]");
        // Read in pairs: 0800,0940 gives 08:00-09:40 and 1000,1140 gives 10:00-11:40; the fifth
        // value forms no pair.
        command("4242").addProperty("CmdValue", "0800,0940,1000,1140,1200");
        start();
        // A weak reference to the old page, so the test can later check that nothing keeps it
        // alive.
        WeakReference<Object> closed = new WeakReference<>(a.getSupportFragmentManager().getFragments().get(1));
        synchronized (server.state()) {   // the page's reload is answered after the main screen has closed
            a.bottomBar.setSelectedItemId(R.id.menu_function);
            // Confirms the CommandList request is in flight when the activity is destroyed below.
            assertTrue(XApi.getClient().dispatcher().runningCalls().stream().anyMatch(c -> c.request().url().encodedPath().endsWith("CommandList")));
            controller.pause().stop().destroy(); // main screen closed and opened again
        }
        // Lets that request's answer reach the destroyed page.
        TestSupport.waitForAnswers();
        start();
        TestSupport.waitUntil(() -> {   // the bus no longer holds the closed page
            // Collection is forced on every poll; the wait never ends while the bus still holds a
            // registration for the closed page.
            System.gc();
            return closed.get() == null;
        });
        assertEquals(3, ((List<?>) tap("1319").getSerializableExtra("PhoneBookList")).size());
        List<?> hr = (List<?>) tap("2815").getSerializableExtra("HeartRateIntervalList");
        assertEquals(1, hr.size());
        assertEquals(300, ((HeartRateIntervalModel) hr.get(0)).TimeInterval);
        Intent classes = tap("4242");
        is(Command_ClassTimeList_Activity.class, classes);
        String times = "";
        for (Object t : (List<?>) classes.getSerializableExtra("ClassTimeList")) {
            times += ((ClassTimeModel) t).StartTime + "-" + ((ClassTimeModel) t).EndTime + " ";
        }
        assertEquals("08:00-09:40 10:00-11:40 ", times);
        // The 9300 CmdValue is split on commas into current version, latest version, switch and
        // checkbox.
        UpgradeModel setting = (UpgradeModel) tap("9300").getSerializableExtra("UpgradeModel");
        assertEquals("V1.0.3 V1.0.5 1 0", setting.currentVersion + " " + setting.latestVersion + " "
                + setting.downLoadSwitch + " " + setting.downLoadCheckBox);
        Intent upgrade = tap("9301");
        is(CommandUpgradeActivity.class, upgrade);
        UpgradeModel u = (UpgradeModel) upgrade.getSerializableExtra("UpgradeModel");
        assertEquals("V1.0.3 V1.0.5 1", u.currentVersion + " " + u.latestVersion + " " + u.upgrade);
        // The upgrade screen receives the Id of the selected device.
        assertEquals(2001, upgrade.getIntExtra("Id", -1));
        Intent web = tap("8001");
        is(WebViewActivity.class, web);
        assertEquals("https://www.watch-support.example/help/guide.html", web.getStringExtra("URL"));
        assertEquals("使用指南", web.getStringExtra("TitleStr"));
        // 9036 sends at once
        assertNull(tap("9036"));
        // The tile posts the command asynchronously, so the test waits for the server to record
        // it.
        TestSupport.waitUntil(() -> server.commands().size() == 1);
        JsonObject sent = server.commands().get(0);
        assertEquals("9036 u1001 2001 1", sent.get("CmdCode").getAsString() + " " + sent.get("Params").getAsString()
                + " " + sent.get("DeviceId").getAsInt() + " " + sent.get("IsNewCmdFormat").getAsInt());
        // an unread event 100 copies the saved Params into the CmdValue of the saved CmdCode
        String params = "[{},{},{},{}]";
        sp.putString("CmdCode", "1319");
        sp.putString("Params", params);
        // The page reads CmdCode and Params from SharedPref at event time, so both must be stored
        // before posting.
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.COMMAND));
        Intent family = tap("1319");
        assertEquals(params, family.getStringExtra("CmdValue"));
        assertEquals(4, ((List<?>) family.getSerializableExtra("PhoneBookList")).size());
        // The trailing comma leaves an empty fourth field, so downLoadCheckBox becomes "" and the
        // joined string ends in a space.
        sp.putString("CmdCode", "9300");   // an empty last field
        sp.putString("Params", "V1.0.3,V1.0.5,1,");
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.COMMAND));
        setting = (UpgradeModel) tap("9300").getSerializableExtra("UpgradeModel");
        assertEquals("V1.0.5 1 ", setting.latestVersion + " " + setting.downLoadSwitch + " " + setting.downLoadCheckBox);
    }

    @Test
    public void headerButtons() {
        start();
        click(R.id.codeText);
        is(QrCodeActivity.class, next());
        click(R.id.callText);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL + " tel:13912345678", dial.getAction() + " " + dial.getData());
        click(R.id.deviceInfo);
        Intent info = next();
        is(DeviceInfoActivity.class, info);
        assertEquals(101, info.getIntExtra("DeviceInfoFormMark", -1));
        click(R.id.customerService);
        Intent service = next();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, service).setup().get();
        assertTrue(TestSupport.texts(web.getWindow().getDecorView()).contains("客服中心"));
        assertEquals(service.getStringExtra("URL"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(R.id.weChatText);
        assertEquals(MainActivity.FRAGMENT_MESSAGE, a.currentSelect);
        // no SIM: the dialog leads to device info
        sp.putString("Sim", " ");
        click(R.id.callText);
        assertEquals(a.getString(R.string.HealthVC_NoSIMCard), dialogText());
        confirm();
        is(DeviceInfoActivity.class, next());
    }

    @Test
    public void unbindOwnerHandsOverOrUnbindsSharedConfirmsAndSuccessRefreshes() {
        start();
        // owner with two watchers: bottom dialog, item 2 hands over
        click(R.id.unBindSbt);
        Dialog bottom = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.DeviceListVC_UnbindSelectTips),
                ((TextView) bottom.findViewById(R.id.dialog_text)).getText().toString());
        bottom.findViewById(R.id.dialog_item2).performClick();
        ShadowActivity.IntentForResult handOver = shadowOf(a).getNextStartedActivityForResult();
        is(ChangeMasterUserActivity.class, handOver.intent);
        assertEquals(2001, handOver.intent.getIntExtra("DeviceId", -1));
        // Request code 0 is the one the main activity handles when the hand-over screen returns.
        assertEquals(0, handOver.requestCode);
        assertFalse(bottom.isShowing());
        // owner, one watcher: item 2 asks to unbind; success refreshes the main list
        server.state().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonObject("Item").addProperty("WatchUserCount", 1);
        refresh();
        // The wait makes sure the reloaded count of 1 is in place before the unbind button is
        // tapped again.
        TestSupport.waitUntil(() -> a.mainDeviceList.get(0).WatchUserCount == 1);
        click(R.id.unBindSbt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item2).performClick();
        confirm();
        // After device 2001 is unbound the list holds only 2002, which becomes the selected
        // device.
        TestSupport.waitUntil(() -> a.mainDeviceList.size() == 1);
        // shared device 2002: the confirmation at once
        assertEquals("IMEI:868006053000002", text(R.id.name_tv));
        click(R.id.unBindSbt);
        assertEquals(a.getString(R.string.DeviceListVC_SureToRemove), dialogText());
        confirm();
        TestSupport.waitUntil(() -> a.mainDeviceList.isEmpty());
        // The confirmed unbind removed the last device from the server.
        assertEquals(0, server.state().getAsJsonArray("devices").size());
    }
}
