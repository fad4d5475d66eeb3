/*
 * Bus event carrying an int flag that tells subscribers which kind of update occurred, using the
 * constants below; getTag always returns 0.
 */
package com.velreto.iot.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class MessageUnreadEvent implements IBus.IEvent{
    @Override
    public int getTag() {
        return 0;
    }
    public static final int CHAT_UNREAD=0;
    public static final int SOS_UNREAD=1;
    public static final int NOTIFY_UNREAD=2;
    public static final int PHOTO=3;
    public static final int JUPhoonEnd=4;
    public static final int SMSMESSAGE=5;
    public static final int WECHATRESPONE=99;
    public static final int COMMAND=100;
    /**
     * Starts at -1, which matches none of the constants, though the only constructor overwrites
     * it.
     */
    private int flag=-1;
    public MessageUnreadEvent(int flag){
        this.flag=flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
