/*
 * Stand-in for the Juphoon cloud call SDK: one call item (who, audio or video, ticket, state);
 * no real service is contacted.
 */
package com.juphoon.cloud;

public class JCCallItem {

    /** 0 = ringing (incoming or dialling), 3 = talking. */
    int state = 0;
    private String displayName;
    private final boolean video;
    private final String ticket;

    public JCCallItem(String displayName, boolean video, String ticket) {
        this.displayName = displayName;
        this.video = video;
        this.ticket = ticket;
    }

    public boolean getVideo() {
        return video;
    }

    public String getTicket() {
        return ticket;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "JCCallItem{" + displayName + ", video=" + video + ", ticket=" + ticket + ", state=" + state + "}";
    }
}
