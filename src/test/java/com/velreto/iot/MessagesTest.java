/*
 * Tests the message tab cards, the message centre and the watch SMS list under Robolectric against
 * a StubServer started and logged into for each test. openMessageTab builds MainActivity, selects
 * the message tab and waits for both device cards and a non-zero badge. card() reads the bound
 * card for an adapter position. Card rows start chat, centre and SMS screens, and the video button
 * sends command 0315 before placing a call through the JCDuo call helper. tearDown ends any call
 * items, destroys the current controller and stops the server, so calls and screens never carry
 * into the next test.
 */
package com.velreto.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.ui.activity.HomeChatExpressionActivity;
import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.activity.MessageActivity;
import com.velreto.iot.ui.activity.MessageListActivity;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Message cards, message centre, SMS list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MessagesTest {
    /**
     * Serials of devices 2001 and 2002.
     */
    private static final String S1 = "868006053000001", S2 = "868006053000002";
    private StubServer server;
    /**
     * Holds whichever activity the test built last; tearDown destroys only that one.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        // Open call items are ended before teardown, so the call from the video test does not
        // reach the next test.
        for (JCCallItem item : new JCDuo().getCall().getCallItems()) new JCDuo().getCall().term(item);
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Text of a visible TextView, null when it is hidden. */
    private static String t(View card, int id) {
        TextView v = card.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    private static boolean shown(View card, int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MainActivity openMessageTab() {
        MainActivity a = (MainActivity) (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        a.bottomBar.setSelectedItemId(R.id.menu_message);
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerView);
        // Both cards must be laid out, which the tall screen in @Config allows, and the badge only
        // counts after the summaries load.
        TestSupport.waitUntil(() -> rv.getChildCount() == 2 && a.badge.getBadgeNumber() > 0);
        return a;
    }

    private static View card(MainActivity a, int position) {
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerView);
        // Returns a NullPointerException for a position that is not laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messageTabShowsOneCardPerDeviceWithRoutedSummariesAndBadge() {
        MainActivity a = openMessageTab();
        View c = card(a, 0);
        assertEquals(Arrays.asList("小宝", "小宝的小广播", "小宝的手表短信", "小宝的家庭群聊", "小宝"),
                Arrays.asList(t(c, R.id.name_tv), t(c, R.id.broadcastText), t(c, R.id.messageText), t(c, R.id.chatText), t(c, R.id.nameText)));
        assertEquals(Arrays.asList("小宝 进入了 学校", "2024-05-01 08:05:00", "2"),
                Arrays.asList(t(c, R.id.broadcastContentText), t(c, R.id.broadcastDateText), t(c, R.id.broadcastUnreadText)));
        assertEquals(Arrays.asList("您的话费余额为 30.50 元", "2024-05-01 09:00:00", "1"),
                Arrays.asList(t(c, R.id.messageContentText), t(c, R.id.messageDateText), t(c, R.id.messageUnreadText)));
        // YdAuthorize overrides MessageType 2 ("[文字]"); "0001-01-01" is blank; unread 0 is hidden
        assertEquals(Arrays.asList("[邀请开通家庭云]", "2024-05-01 10:20:00", "1"),
                Arrays.asList(t(c, R.id.chatContentText), t(c, R.id.chatDateText), t(c, R.id.groupChatUnreadText)));
        // A date of "0001-01-01" shows as blank, as the single-chat line shows.
        assertEquals(Arrays.asList("[语音]", ""), Arrays.asList(t(c, R.id.deviceContentText), t(c, R.id.date_tv)));
        assertNull(t(c, R.id.singleChatUnreadText));
        assertTrue(shown(c, R.id.groupChatRelative) && shown(c, R.id.videoImage) && shown(c, R.id.callImage));

        View d = card(a, 1);   // empty nickname: the serial labels the card; HomeFx without 102 hides chat and calls
        assertEquals(Arrays.asList(S2, S2 + "的小广播", S2 + "的手表短信"),
                Arrays.asList(t(d, R.id.name_tv), t(d, R.id.broadcastText), t(d, R.id.messageText)));
        // The second card's SMS row has a blank date and its unread count is hidden.
        assertEquals(Arrays.asList("张阿姨 申请关注设备", "1", "", null),
                Arrays.asList(t(d, R.id.broadcastContentText), t(d, R.id.broadcastUnreadText), t(d, R.id.messageDateText), t(d, R.id.messageUnreadText)));
        assertEquals("[邀请加入家庭云]", ((TextView) d.findViewById(R.id.chatContentText)).getText().toString());
        assertFalse(shown(d, R.id.groupChatRelative) || shown(d, R.id.singleChatRelative) || shown(d, R.id.videoImage) || shown(d, R.id.callImage));
        // badge = the unread total of all summaries: 2+1+1 and 1+3
        assertEquals(8, a.badge.getBadgeNumber());
    }

    @Test
    public void cardRowsOpenTheirScreensAndVideoButtonDials() {
        // With 102 in HomeFx the second device shows video, while the call button stays hidden.
        server.state().getAsJsonArray("devices").get(1).getAsJsonObject().getAsJsonObject("Item").addProperty("HomeFx", "102,114");
        // Granted up front so the video button goes straight to the call without a permission
        // request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity a = openMessageTab();
        View c = card(a, 0), d = card(a, 1);
        assertTrue(shown(d, R.id.videoImage) && !shown(d, R.id.callImage));

        // Columns: card, row view, expected chat type (2 group, 1 single), device Id, serial and
        // title; the single-chat title is the nickname or, when empty, the serial.
        Object[][] rows = {{c, R.id.groupChatRelative, 2, 2001, S1, "小宝的家庭群聊"}, {c, R.id.singleChatRelative, 1, 2001, S1, "小宝"},
                {d, R.id.groupChatRelative, 2, 2002, S2, S2 + "的家庭群聊"}, {d, R.id.singleChatRelative, 1, 2002, S2, S2}};
        for (Object[] r : rows) {
            ((View) r[0]).findViewById((int) r[1]).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(HomeChatExpressionActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(r[2], i.getIntExtra("HomeChatExpressionActivity", -1));
            assertEquals(r[3], i.getIntExtra("jump_DeviceID", -1));
            assertEquals(Arrays.asList(r[4], r[5]), Arrays.asList(i.getStringExtra("jump_imei"), i.getStringExtra("jump_title")));
        }
        c.findViewById(R.id.alarmRelative).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("jump", -1));
        d.findViewById(R.id.messageRelative).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(S2, i.getStringExtra("SerialNumber"));

        // device 1 (Functions 9999): command 0315 first, then the Juphoon video call with the same ticket
        c.findViewById(R.id.videoImage).performClick();
        List<JCCallItem> calls = new JCDuo().getCall().getCallItems();
        TestSupport.waitUntil(() -> !calls.isEmpty());
        JsonObject cmd = server.commands().stream().filter(o -> o.get("CmdCode").getAsString().equals("0315")).findFirst().get();
        // The command's Params start with the call's ticket, which ties the command to this call.
        assertEquals(Arrays.asList("0315", 2001, calls.get(0).getTicket() + ",u1001,1"),
                Arrays.asList(cmd.get("CmdCode").getAsString(), cmd.get("DeviceId").getAsInt(), cmd.get("Params").getAsString()));
        assertEquals("小宝", calls.get(0).getDisplayName());   // the own dial is matched to the device by its serial
        assertTrue(calls.get(0).getVideo());
    }

    private static List<String> rows(Fragment f) {
        // Every text under the fragment's rows container in order, one entry per row.
        return TestSupport.texts(f.getView().findViewById(R.id.rowsLinear));
    }

    @Test
    public void messageCentreTabsFollowRadioJumpAndUnreadEvents() {
        // Jump 0 opens the info tab.
        Intent in = new Intent(App.getContext(), MessageActivity.class).putExtra("jump", 0);   // as a card's alarm row opens it
        MessageActivity a = (MessageActivity) (controller = Robolectric.buildActivity(MessageActivity.class, in).setup()).get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_INFO)).size() == 3);   // info lists the three alarms
        assertTrue(a.messageRadioBtn.isChecked());
        assertEquals(0, pager.getCurrentItem());
        // Each row joins its message and date with a newline.
        assertEquals("小宝 发出了SOS求救\n2024-05-01 08:20:00", rows(a.contentList.get(MessageActivity.FRAGMENT_INFO)).get(0));

        // Checking a radio button moves the pager; setCurrentItem further down checks the reverse.
        a.notificationRadioBtn.performClick();   // radio -> pager
        assertEquals(1, pager.getCurrentItem());
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_NOTIFICATION)).size() == 1);
        assertEquals("小宝 进入了 学校\n2024-05-01 08:05:00", rows(a.contentList.get(MessageActivity.FRAGMENT_NOTIFICATION)).get(0));

        JsonObject alarm = new JsonObject();
        alarm.addProperty("NotificationType", 1);
        alarm.addProperty("Message", "小宝 离开了 学校");
        alarm.addProperty("CreateDate", "2024-05-01 16:00:00");
        JsonArray exceptions = server.state().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonArray("Exceptions");
        // The same JsonObject stays inside the server's Exceptions array, so changing its
        // NotificationType later moves it between the two lists without adding it again.
        exceptions.add(alarm);
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SOS_UNREAD));   // switches to info and reloads it
        assertTrue(a.messageRadioBtn.isChecked());
        assertEquals(0, pager.getCurrentItem());
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_INFO)).size() == 4);
        // Type 2 takes the alarm out of the info list: 4 back to 3, and notifications later show
        // 2.
        alarm.addProperty("NotificationType", 2);
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SOS_UNREAD));   // info already shown: reloads it
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_INFO)).size() == 3);

        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.NOTIFY_UNREAD));
        assertTrue(a.notificationRadioBtn.isChecked());
        assertEquals(1, pager.getCurrentItem());
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_NOTIFICATION)).size() == 2);
        exceptions.remove(alarm);
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.NOTIFY_UNREAD));   // notification tab shown: reloads it
        TestSupport.waitUntil(() -> rows(a.contentList.get(MessageActivity.FRAGMENT_NOTIFICATION)).size() == 1);
        pager.setCurrentItem(0);   // pager -> radio
        assertTrue(a.messageRadioBtn.isChecked());

        a.notificationRadioBtn.performClick();
        a.findViewById(R.id.backImage).performClick();
        assertTrue(a.isFinishing());
        // Destruction unregisters the screen, so the event below leaves the radio unchanged.
        controller.pause().stop().destroy();
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SOS_UNREAD));   // the closed screen no longer follows events
        assertTrue(a.notificationRadioBtn.isChecked());

        in.putExtra("jump", 1);   // opens on notifications
        MessageActivity b = (MessageActivity) (controller = Robolectric.buildActivity(MessageActivity.class, in).setup()).get();
        // contentList index 1 is the notification page.
        TestSupport.waitUntil(() -> rows(b.contentList.get(1)).size() == 1);
        assertEquals(1, ((ViewPager) b.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The SMS list as the first card's watch-SMS row on the message tab opens it. */
    private MessageListActivity openSms(RecyclerView[] rv) {
        MainActivity main = openMessageTab();
        card(main, 0).findViewById(R.id.messageRelative).performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        controller.pause().stop().destroy();
        MessageListActivity a = (MessageListActivity) (controller = Robolectric.buildActivity(MessageListActivity.class, in).setup()).get();
        rv[0] = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv[0].getChildCount() == 2);
        return a;
    }

    /**
     * Returns 0 when the delete marker is hidden, otherwise the drawable's resource id, which
     * shows whether the row is selected.
     */
    private static int image(RecyclerView rv, int row) {
        View img = rv.getChildAt(row).findViewById(R.id.delete_img);
        return img.getVisibility() != View.VISIBLE ? 0 : shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void smsListShowsTheWatchsSmsAndDeletesSelectedRows() {
        RecyclerView[] rv = new RecyclerView[1];
        MessageListActivity a = openSms(rv);   // device 2's SMS 3 is not listed
        assertEquals(Arrays.asList("10086", "2024-05-01 09:00:00", "您的话费余额为 30.50 元"), TestSupport.texts(rv[0].getChildAt(0)));
        assertEquals(Arrays.asList("13800000002", "2024-05-01 15:40:00", "放学在门口等你"), TestSupport.texts(rv[0].getChildAt(1)));
        assertEquals("删除", a.rightText.getText().toString());
        a.rightText.performClick();
        TestSupport.waitUntil(() -> image(rv[0], 0) == R.mipmap.circle_noseleted);
        rv[0].getChildAt(0).performClick();
        a.rightText.performClick();
        TestSupport.waitUntil(() -> rv[0].getChildCount() == 1 && image(rv[0], 0) == 0);
        assertEquals("13800000002", TestSupport.texts(rv[0].getChildAt(0)).get(0));
        assertEquals("删除", a.rightText.getText().toString());
        JsonArray devices = server.state().getAsJsonArray("devices");
        assertEquals(1, devices.get(0).getAsJsonObject().getAsJsonArray("Sms").size());
        // The other device's SMS are untouched.
        assertEquals(1, devices.get(1).getAsJsonObject().getAsJsonArray("Sms").size());
    }

    @Test
    public void smsSelectionIsKeptBySmsIdAndRightTextReadsCancelOrDelete() {
        RecyclerView[] rv = new RecyclerView[1];
        MessageListActivity a = openSms(rv);
        rv[0].getChildAt(1).performClick();   // outside delete mode a tap selects nothing
        assertTrue(a.deleteFilePositionList.isEmpty());
        a.rightText.performClick();
        assertEquals("取消", a.rightText.getText().toString());
        TestSupport.waitUntil(() -> image(rv[0], 1) == R.mipmap.circle_noseleted);
        rv[0].getChildAt(1).performClick();
        // The selection holds the SMS id as a string, not the row position, so rebinding rows
        // keeps it.
        assertEquals(Arrays.asList("2"), a.deleteFilePositionList);
        assertEquals("删除", a.rightText.getText().toString());
        rv[0].getAdapter().notifyDataSetChanged();   // rebinding keeps the selection
        TestSupport.waitUntil(() -> image(rv[0], 1) == R.mipmap.circle_selected && image(rv[0], 0) == R.mipmap.circle_noseleted);
        rv[0].getChildAt(1).performClick();   // the rebound row toggles off
        assertTrue(a.deleteFilePositionList.isEmpty());
        assertEquals("取消", a.rightText.getText().toString());
        a.rightText.performClick();   // nothing selected: leaves delete mode, nothing deleted
        TestSupport.waitUntil(() -> image(rv[0], 1) == 0);
        assertEquals("删除", a.rightText.getText().toString());
        // Leaving delete mode with nothing selected sends no delete, so both SMS remain.
        assertEquals(2, server.state().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonArray("Sms").size());
    }
}
