/*
 * Stand-in for the Mob SMSSDK: the callback for SMS code requests (override afterEvent);
 * no real service is contacted.
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
