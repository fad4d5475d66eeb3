package com.velreto.iot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Shared steps of the start and the tests: the stand-in server, a stored session, waiting, reading views. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server on a free loopback port, points the app at it and gives MediaPlayer its media. */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        Constant.BaseUrl = server.baseUrl();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return server;
    }

    /** Stores the seed user's session as a login would. */
    public static JsonObject login(StubServer server) {
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        SharedPref sp = SharedPref.getInstance(App.getContext());
        sp.putString("Access_Token", user.get("Access_Token").getAsString());
        sp.putInt("UserId", user.get("UserId").getAsInt());
        sp.putInt("LoginType", Constant.LoginType_User);
        sp.putString("LoginName", user.get("LoginName").getAsString());
        sp.putString("UserName", user.get("UserName").getAsString());
        sp.putString("pwd", user.get("Password").getAsString());
        sp.putString("ThirdUserName", user.get("ThirdUserName").getAsString());
        Constant.User.Token = user.get("Access_Token").getAsString();
        return user;
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request runs or waits in OkHttp, then delivers their answers on the main looper. */
    public static void waitForAnswers() {
        waitUntil(() -> XApi.getClient().dispatcher().runningCallsCount() == 0
                && XApi.getClient().dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
