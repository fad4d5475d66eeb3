/*
 * Tests the main screen's prompts that come from the server, against a StubServer started and
 * logged into before each test. Returning to MainActivity shows the cloud-album popup in one of
 * three forms: authorisation, invite without a nickname, or invite with a nickname, each with its
 * own confirm outcome. Other tests cover the version check in onCreate and the album panel opened
 * from the 0403 tile, including its reload, failure, missing-SIM and closed-screen cases. Server
 * state is changed under its lock before the screen reads it, and Constant.BaseUrl is pointed at a
 * closed port to force network errors.
 */
package com.velreto.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.velreto.iot.model.CommandListReturnModel;
import com.velreto.iot.ui.activity.DeviceInfoActivity;
import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.activity.WebViewActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Comparator;

import server.StubServer;

/** Cloud-album popup, version check, album panel of the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerPromptTest {

    /**
     * The toast text expected when a request cannot connect.
     */
    private static final String NET_ERROR = "网络连接失败，请稍后重试";
    private StubServer server;
    private App app;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
        app = App.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject device(int k) {
        return server.state().getAsJsonArray("devices").get(k).getAsJsonObject();
    }

    /**
     * Updates a key of the device's Cloud object under the state lock. A Number goes through the
     * numeric addProperty, and anything else must be a String.
     */
    private void setCloud(int k, String key, Object value) {
        synchronized (server.state()) {
            JsonObject cloud = device(k).getAsJsonObject("Cloud");
            if (value instanceof Number) cloud.addProperty(key, (Number) value);
            else cloud.addProperty(key, (String) value);
        }
    }

    private MainActivity openMain(ActivityController<MainActivity> c) {
        c.setup();
        // Waits for the device list to load from the server, since later steps rely on a stored
        // device.
        TestSupport.waitUntil(() -> !c.get().mainDeviceList.isEmpty());
        return c.get();
    }

    /** Opens the main screen (the device list stores the device), then comes back to it: the resume asks CheckCloudStatus. */
    private MainActivity returnToMain(int id) {
        // Id 0 leaves the stored Id unchanged; a positive id selects that device before the screen
        // opens.
        if (id > 0) SharedPref.getInstance(app).putInt("Id", id);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        openMain(c);
        c.pause().resume();
        // The popup shows only after the server answers, so the wait ends once it is visible.
        TestSupport.waitUntil(() -> app.popupWindow != null && app.popupWindow.isShowing());
        return c.get();
    }

    private static void waitToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String closedUrl() throws IOException {
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening
        // there, so requests to this URL fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps both agreement links: each opens WebViewActivity with its page and title. */
    private static void checkLinks(MainActivity a, TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Sorting by span start fixes the order, so the user agreement (id=143) is checked before
        // the privacy policy (id=144).
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        String[][] expected = {{"id=143", "《用户协议》"}, {"id=144", "《隐私政策》"}};
        for (int k = 0; k < 2; k++) {
            assertEquals(expected[k][1], text.subSequence(text.getSpanStart(links[k]), text.getSpanEnd(links[k])).toString());
            // Each click must start WebViewActivity with a URL containing the page id and a title
            // equal to the link text.
            links[k].onClick(view);
            Intent web = next(a);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("URL").contains(expected[k][0]));
            assertEquals(expected[k][1], web.getStringExtra("TitleStr"));
        }
    }

    @Test
    public void authorizePopupLinksNetworkErrorAndConfirm() throws IOException {
        // With the default cloud state of the logged-in device, the popup asks for authorisation.
        MainActivity a = returnToMain(0);
        assertEquals("云相册服务授权", app.titleText.getText().toString());
        assertTrue(app.contentText.getText().toString().startsWith("开通云相册服务前，请阅读并同意《用户协议》和《隐私政策》"));
        checkLinks(a, app.contentText);

        String base = Constant.BaseUrl;
        // Against the closed port the confirm fails with the network toast and the popup stays
        // open, so the user can try again.
        Constant.BaseUrl = closedUrl();
        app.confirmSbt.performClick();
        waitToast(NET_ERROR);
        assertTrue(app.popupWindow.isShowing());

        // With the real URL restored, the confirm succeeds, the popup closes and the server clears
        // the device's FilePath.
        Constant.BaseUrl = base;
        app.confirmSbt.performClick();
        TestSupport.waitUntil(() -> !app.popupWindow.isShowing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", device(0).getAsJsonObject("Cloud").get("FilePath").getAsString());
    }

    @Test
    public void inviteWithoutNicknameNamesSerialAndState200OpensReturnedUrl() {
        MainActivity a = returnToMain(2002);
        assertEquals("云相册服务", app.titleText.getText().toString());
        // Device 2002 has no nickname, so the invite text starts with its serial.
        assertEquals("868006053000002邀请您加入家庭云相册，加入后可查看手表拍摄的照片。", app.contentText.getText().toString());
        // The confirm's answer carries a URL, which opens in WebViewActivity with a fixed title
        // instead of just closing the popup.
        app.confirmSbt.performClick();
        TestSupport.waitUntil(() -> !app.popupWindow.isShowing());
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.watch-support.example/cloud/invite/302", web.getStringExtra("URL"));
        assertEquals("云相册", web.getStringExtra("TitleStr"));
    }

    @Test
    public void inviteWithNicknameShowsServerMessageThenClosesOnState0() {
        // Setting FilePath to "YdInviteUsers" turns device 0's popup into an invite, and its
        // nickname leads the text.
        setCloud(0, "FilePath", "YdInviteUsers");
        MainActivity a = returnToMain(0);
        assertTrue(app.contentText.getText().toString().startsWith("小宝邀请您加入家庭云相册"));

        setCloud(0, "FileId", 999);   // the server no longer knows this request
        app.confirmSbt.performClick();
        // A refused confirm toasts the server's message and leaves the popup open.
        waitToast("请求已失效");
        assertTrue(app.popupWindow.isShowing());

        setCloud(0, "FileId", 301);
        app.confirmSbt.performClick();
        TestSupport.waitUntil(() -> !app.popupWindow.isShowing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // A successful confirm on this invite closes the popup with a success toast and starts no
        // screen.
        assertNull(next(a));
    }

    private void latestVersion(String versionNo) {
        synchronized (server.state()) {
            server.state().getAsJsonObject("version").addProperty("VersionNo", versionNo);
        }
    }

    @Test
    public void newerVersionDialogOpensDownloadUrl() {
        latestVersion("1.0.10");   // the app is 1.0.0
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update dialog appears only after CheckVersion answers, so the test polls for it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> true);   // the dialog hands the click to its listener through the looper
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirming opens the download URL from the server in an ACTION_VIEW intent.
        assertEquals("https://www.watch-support.example/app/latest.apk", view.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        latestVersion("1.0.0");   // the app's own version
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitForAnswers();   // CheckVersion was sent in onCreate
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static int albumTile(GridView grid) {
        // Returns the grid position of the tile whose Code is "0403", or -1 if the grid does not
        // have it yet.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("0403".equals(((CommandListReturnModel.ItemsBean) grid.getAdapter().getItem(i)).Code)) return i;
        }
        return -1;
    }

    /** Taps the function page's 0403 tile: the album panel shows. */
    private static GridView tapAlbumTile(MainActivity a) {
        GridView grid = a.findViewById(R.id.watchManageGridView);
        // The tiles come from the server, so the test waits for the album tile before tapping it.
        TestSupport.waitUntil(() -> albumTile(grid) >= 0);
        assertEquals(View.GONE, a.photoDialogLinear.getVisibility());
        // The position doubles as the item id, and no view is passed.
        grid.performItemClick(null, albumTile(grid), albumTile(grid));
        assertEquals(View.VISIBLE, a.photoDialogLinear.getVisibility());
        return grid;
    }

    @Test
    public void albumPanelLinksOpen139YunState0And200HideAndReloadElseMessage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = openMain(c);
        GridView grid = tapAlbumTile(a);
        // The album panel shows the same two agreement links as the popup.
        checkLinks(a, a.contentText);

        synchronized (server.state()) {   // the reload after opening shows the renamed tile
            // Index 15 must hold the 0403 command, because the wait below reads the renamed name
            // from the 0403 tile.
            device(0).getAsJsonArray("Commands").get(15).getAsJsonObject().addProperty("Name", "云相册已开通");
        }
        a.confirmSbt.performClick();
        // Success hides the panel and reloads the commands, which is how the new tile name reaches
        // the grid.
        TestSupport.waitUntil(() -> a.photoDialogLinear.getVisibility() == View.GONE
                && "云相册已开通".equals(((CommandListReturnModel.ItemsBean) grid.getAdapter().getItem(albumTile(grid))).Name));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device(0).getAsJsonObject("Cloud").get("Opened").getAsBoolean());

        tapAlbumTile(a);
        // Reset so the success toast checked next must come from this second confirm.
        ShadowToast.reset();
        a.confirmSbt.performClick();   // already opened: State 200
        TestSupport.waitUntil(() -> a.photoDialogLinear.getVisibility() == View.GONE);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        tapAlbumTile(a);
        String serial = SharedPref.getInstance(app).getString("SerialNumber", "");
        // An unknown serial makes the server refuse the request; the panel stays visible and shows
        // the server's message.
        SharedPref.getInstance(app).putString("SerialNumber", "000000000000000");
        a.confirmSbt.performClick();
        waitToast("设备不存在");
        assertEquals(View.VISIBLE, a.photoDialogLinear.getVisibility());

        SharedPref.getInstance(app).putString("SerialNumber", serial);
        synchronized (server.state()) {   // a success answered after the main screen has closed reloads no page
            a.confirmSbt.performClick();
            c.pause().stop().destroy();
        }
        // Lets the answer held back by the lock arrive with the screen destroyed; there is no
        // assertion, so the test fails only if handling it throws.
        TestSupport.waitForAnswers();
    }

    @Test
    public void albumConfirmWithoutSimAsksToOpenDeviceInfo() {
        synchronized (server.state()) {
            // An empty Sim in device 0's Item makes the confirm ask about the SIM card instead of
            // sending a request.
            device(0).getAsJsonObject("Item").addProperty("Sim", "");
        }
        MainActivity a = openMain(Robolectric.buildActivity(MainActivity.class));
        tapAlbumTile(a);
        a.confirmSbt.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("尚未填写手表的SIM卡号，是否前往设备详情填写？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), next(a).getComponent().getClassName());
        // Opened stays false because no open request was sent.
        assertFalse(device(0).getAsJsonObject("Cloud").get("Opened").getAsBoolean());
    }
}
