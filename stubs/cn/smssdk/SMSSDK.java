/*
 * Stand-in for the Mob SMSSDK: a verification-code request checks the phone number and the
 * per-number limits and answers every registered handler on the main thread with
 * RESULT_COMPLETE or RESULT_ERROR (a Throwable whose message is {"status":...,"detail":...});
 * no SMS is sent and no real service is contacted.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    /** Codes one number may get: one a minute, ten a day. */
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    private static final int PER_MINUTE = 1, PER_DAY = 10;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Long>> SENT = new HashMap<>();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        final Object data;
        final int result;
        int status = check(country, phone);
        if (status == 0) {
            result = RESULT_COMPLETE;
            data = Boolean.FALSE;
        } else {
            result = RESULT_ERROR;
            data = new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail(status) + "\"}");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        });
    }

    /** 0 when the code may be sent (and counts it), else the error status. */
    private static synchronized int check(String country, String phone) {
        if (phone == null || !phone.matches("\\d+")
                || ("86".equals(country) ? phone.length() != 11 : phone.length() < 5 || phone.length() > 15)) {
            return 457;
        }
        long now = SystemClock.elapsedRealtime();
        List<Long> times = SENT.get(country + "-" + phone);
        if (times == null) {
            times = new ArrayList<>();
            SENT.put(country + "-" + phone, times);
        }
        int lastMinute = 0;
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            long age = now - it.next();
            if (age < 0 || age >= DAY) {
                it.remove();
            } else if (age < MINUTE) {
                lastMinute++;
            }
        }
        if (times.size() >= PER_DAY) {
            return 463;
        }
        if (lastMinute >= PER_MINUTE) {
            return 462;
        }
        times.add(now);
        return 0;
    }

    private static String detail(int status) {
        switch (status) {
            case 457:
                return "手机号码格式错误";
            case 462:
                return "每分钟发送短信的数量超过限制";
            default:
                return "当前手机号码每天发送短信的次数超过限制";
        }
    }
}
