/*
 * Stand-in for the Juphoon cloud call SDK's JCDuo helper: every instance shares one process-wide
 * JCCall and client, keeps the video angle and mode, and offers ring(...) so runs and tests can
 * make a call come in; no real service is contacted.
 */
package com.juphoon.cloud.duo.helper;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.velreto.iot.helper.JCEvent;

import org.greenrobot.eventbus.EventBus;

public class JCDuo {

    /** The call client; logout ends every call as term() does (CALL_REMOVE) and marks the client logged out. */
    public static class Client {
        private volatile boolean loggedOut;

        public void logout() {
            for (JCCallItem item : CALL.getCallItems()) {
                CALL.term(item);
            }
            loggedOut = true;
        }

        public boolean isLoggedOut() {
            return loggedOut;
        }
    }

    private static final JCCall CALL = new JCCall();
    private static final Client CLIENT = new Client();
    private static volatile int videoAngle = -1;
    private static volatile int videoMode = -1;

    public JCCall getCall() {
        return CALL;
    }

    public Client getClient() {
        return CLIENT;
    }

    public void setVideoAngle(int angle) {
        videoAngle = angle;
    }

    public void setVideoMode(int mode) {
        videoMode = mode;
    }

    /**
     * An incoming call (for runs and tests): adds a ringing item, then posts JCEvent CALL_ADD.
     */
    public static JCCallItem ring(String displayName, boolean video, String ticket) {
        JCCallItem item = new JCCallItem(displayName, video, ticket);
        CALL.getCallItems().add(item);
        EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CALL_ADD));
        return item;
    }
}
