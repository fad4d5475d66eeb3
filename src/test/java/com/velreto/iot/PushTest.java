/*
 * Checks how the App singleton handles push messages, forced logout, the push alias, the
 * registration id and third-party consent, under Robolectric with a StubServer that is started and
 * logged into before each test. Pushes built by push() go through App.showDialog or App.endCall.
 * Depending on the screen on top, a push either only posts a MessageUnreadEvent, whose flag the
 * bus subscription made in setUp adds to flags, or shows a material dialog whose positive button
 * starts the matching screen with extras. The logout tests first call loggedIn() and notified() to
 * set up session state, then use assertLoggedOut() to check that every part of it was cleared.
 */
package com.velreto.iot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import com.afollestad.materialdialogs.DialogAction;
import com.amap.api.maps.MapsInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.mob.MobSDK;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.model.JpushModel;
import com.velreto.iot.model.JpushModelShow;
import com.velreto.iot.model.UpgradeModel;
import com.velreto.iot.ui.activity.*;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.*;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import server.StubServer;

/** Push routing, forced logout, push alias and registration id, third-party setup. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    StubServer server;
    App app;
    SharedPref sp;
    /**
     * Collects the flag of each MessageUnreadEvent in posting order; tests clear it before each
     * case so only that case's events are compared.
     */
    final List<Integer> flags = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
        app = App.getInstance();
        sp = SharedPref.getInstance(app);
        BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(e -> flags.add(e.getFlag()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Activity open(Class<? extends Activity> screen) {
        // setup() runs the full create, start and resume sequence, so the built screen is the
        // resumed one when the push arrives.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A push as it arrives: its n_extras holds the JpushModel as JSON text. */
    JpushModel push(String dataType, String t) {
        // n_extras is itself a JSON string inside the outer JSON, so it is parsed twice: first
        // into JpushModelShow, then its n_extras text into JpushModel. IMEI is CallTest.S1, so
        // values stored under that serial, such as the nickname, are found.
        String show = "{msg_id:'1618971263599120528',n_title:'New Group',n_extras:\"{DeviceID:'2001',IMEI:'" + CallTest.S1 + "',CmdCode:'0404',NewVersion:'1.1'}\"}";
        JpushModel m = new Gson().fromJson(new Gson().fromJson(show, JpushModelShow.class).n_extras, JpushModel.class);
        // Only DataType and T vary per case; DeviceID 2001, the IMEI and NewVersion "1.1" come
        // from the template.
        m.DataType = dataType;
        m.T = t;
        return m;
    }

    @Test
    public void pushOnItsOwnScreenOnlyPostsUnreadEvent() {
        // Each row gives the screen to open, the DataType and the single flag expected. For
        // example, with MessageActivity on top a push of DataType "3" must post exactly flag 2 and
        // show no dialog.
        Object[][] cases = {{MessageActivity.class, "1", 1}, {MessageActivity.class, "3", 2},
                {HomeChatActivity.class, "2", 0}, {HomeChatExpressionActivity.class, "13", 0}, {MessagePhoneListActivity.class, "8", 5}};
        for (Object[] c : cases) {
            open((Class<? extends Activity>) c[0]);
            // Cleared after the screen opens, so events posted while it starts up are not counted.
            flags.clear();
            app.showDialog("新消息", 1, push((String) c[1], "3"));
            assertNull(app.materialDialog);
            // Arrays.asList with one Object gives a one-element list, so exactly one event with
            // that flag must have been posted.
            assertEquals(Arrays.asList(c[2]), flags);
        }
    }

    @Test
    public void pushElsewhereAsksThenOpensItsScreen() {
        // None of the DataTypes below belongs to this screen, so each push is expected to prompt
        // with a dialog.
        open(MessagePhoneListActivity.class);
        // The key is the serial followed by "NickName". The group-chat title below is built from
        // it: T "3" gives the nickname plus a fixed suffix, while T "5" gives the nickname alone.
        sp.putString(CallTest.S1 + "NickName", "小宝");
        // Each row gives the DataType, T, the screen expected to start, the flag expected (null
        // for no event), an extra key and its value. DataType "2", for example, must pass
        // jump_DeviceID as the Integer 2001 taken from the template. DataType "114" posts no event
        // and passes Id 2001.
        Object[][] cases = {{"1", "", MessageActivity.class, 1, "jump", 0}, {"2", "", HomeChatActivity.class, 0, "jump_DeviceID", 2001},
                {"3", "", MessageActivity.class, 2, "jump", 1}, {"4", "", PhotoListActivity.class, 3, "SerialNumber", CallTest.S1},
                {"13", "3", HomeChatExpressionActivity.class, 0, "jump_title", "小宝的家庭群聊"},
                {"13", "5", HomeChatExpressionActivity.class, 0, "jump_title", "小宝"}, {"114", "", CommandUpgradeActivity.class, null, "Id", 2001}};
        // Declared outside the loop so the intent from the last case (114) can still be read after
        // it.
        Intent intent = null;
        for (Object[] c : cases) {
            flags.clear();
            app.showDialog("新消息", 1, push((String) c[0], (String) c[1]));
            app.materialDialog.getActionButton(DialogAction.POSITIVE).performClick();
            // Takes the next queued start from the application's shadow, so each case sees only
            // the intent its own click produced.
            intent = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            assertEquals(c[3] == null ? Collections.emptyList() : Arrays.asList(c[3]), flags);
            // equals compares types as well as values, so an Integer 2001 extra would not match
            // the String "2001".
            assertEquals(c[5], intent.getExtras().get((String) c[4]));
        }
        // NewVersion "1.1" from the template must reach the upgrade screen as
        // UpgradeModel.latestVersion.
        assertEquals("1.1", ((UpgradeModel) intent.getSerializableExtra("UpgradeModel")).latestVersion);

        // Cleared so the wait below can only succeed on the dialog that endCall shows, not on one
        // left over from the loop.
        app.materialDialog = null;
        flags.clear();
        app.endCall("通话结束", 1, push("4", ""));
        // endCall posts flag 4 for a DataType "4" push at once. Its dialog shows later, which is
        // why the next line polls for it.
        assertEquals(Arrays.asList(4), flags);
        TestSupport.waitUntil(() -> app.materialDialog != null && app.materialDialog.isShowing());
    }

    /**
     * Posts notification 7 and sets alias U1001 so that assertLoggedOut can check the logout
     * removed both.
     */
    NotificationManager notified() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification.Builder(app, "push").setSmallIcon(R.mipmap.logo).build());
        JPushInterface.setAlias(app, 1, "U1001");
        return nm;
    }

    void assertLoggedOut(NotificationManager nm) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class name and the Type extra are joined into one string, so a mismatch in either
        // one fails.
        assertEquals(LoginActivity.class.getName() + "LoginOut", intent.getComponent().getClassName() + intent.getStringExtra("Type"));
        // Exact equality means the intent may carry no flags besides new-task and clear-task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals("", sp.getString("Access_Token", ""));
        assertNull(JPushInterface.getAlias(app));
        assertTrue(new JCDuo().getClient().isLoggedOut());
        // Zero notifications means the logout cancelled notification 7 as well.
        assertEquals(0, shadowOf(nm).size());
    }

    static void loggedIn() throws Exception {
        // Sets the client's private loggedOut field to false through reflection, so the
        // isLoggedOut check in assertLoggedOut passes only if the logout sets it back.
        Field f = JCDuo.Client.class.getDeclaredField("loggedOut");
        f.setAccessible(true);
        f.set(new JCDuo().getClient(), false);
    }

    @Test
    public void logoutDialogEndsSession() throws Exception {
        loggedIn();
        open(PhotoListActivity.class);
        NotificationManager nm = notified();
        app.showLoginOutDialog("账号已在其他设备登录", 7);
        // The prompt cannot be dismissed; confirming is the only way out of it.
        assertFalse(shadowOf(app.materialDialog).isCancelable());
        app.materialDialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertLoggedOut(nm);
    }

    @Test
    public void invalidTokenOnResumeEndsSession() throws Exception {
        loggedIn();
        NotificationManager nm = notified();
        // Changing the stored token for user 0 makes the token the app holds no longer match,
        // under the state object's lock.
        synchronized (server.state()) {
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("Access_Token", "tok-other");
        }
        open(PhotoListActivity.class);
        // Opening the screen triggers the token check; the wait ends once the app has cleared its
        // stored token.
        TestSupport.waitUntil(() -> sp.getString("Access_Token", "").isEmpty());
        assertLoggedOut(nm);
    }

    void aliasAfterTenSeconds(String alias, int sequence) throws Exception {
        // Waits ten seconds of real time before polling, matching the delay before the alias is
        // applied. The sequence check then confirms each setPush used exactly one new sequence
        // number.
        Thread.sleep(10000);
        TestSupport.waitUntil(() -> alias.equals(JPushInterface.getAlias(app)));
        assertEquals(sequence, JPushInterface.getAliasSequence());
    }

    @Test
    public void pushAliasByLoginTypeAndRegIdToServer() throws Exception {
        open(PhotoListActivity.class);
        int first = app.sequence;
        app.setPush();
        // Right after setPush followed by stopJPush, there is no alias yet and the sequence is
        // unchanged. Ten seconds later the alias U1001 (user 1001 from the login) still arrives,
        // with sequence first + 1.
        app.stopJPush();
        assertNull(JPushInterface.getAlias(app));
        assertEquals(first, JPushInterface.getAliasSequence());
        aliasAfterTenSeconds("U1001", first + 1);
        // With a device login and Id 2001, the alias becomes "D2001" and the sequence advances by
        // one more, to first + 2.
        sp.putInt("LoginType", Constant.LoginType_Device);
        sp.putInt("Id", 2001);
        app.setPush();
        aliasAfterTenSeconds("D2001", first + 2);

        app.setJpushNotification();
        assertEquals(R.mipmap.logo, JPushInterface.getDefaultPushNotificationBuilder().statusBarDrawable);

        sp.putString("JPUSH_REGISTRATION_ID", "reg-42");
        // refreshRegId sends the stored registration id; the server's user 0 record must show it
        // in RegId, read under the state lock.
        app.refreshRegId();
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        TestSupport.waitUntil(() -> {
            synchronized (server.state()) {
                return user.get("RegId").getAsString().equals("reg-42");
            }
        });
    }

    @Test
    public void thirdPartyComplianceTurnsServicesOn() throws Exception {
        // Starts with all consent withdrawn, so the assertions below show that
        // thirdPartyCompliance itself granted it.
        MobSDK.submitPolicyGrantResult(false);
        MapsInitializer.updatePrivacyAgree(app, false);
        assertFalse(JCollectionAuth.isAuth(app));
        app.thirdPartyCompliance();
        assertTrue(MobSDK.isPolicyGranted() && MobSDK.isInitialized() && JCollectionAuth.isAuth(app));
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // The map SDK's agreement flag is read through reflection from its private static field.
        Field agreed = MapsInitializer.class.getDeclaredField("privacyAgreed");
        agreed.setAccessible(true);
        assertTrue((boolean) agreed.get(null));
    }
}
