package com.velreto.iot.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with a list of text messages, where each entry carries an id, a read flag, the sender, the
 * body and a date.
 */
public class MessageListModel extends BaseModel implements Serializable {

    /**
     * Items : [{"SMSID":6,"Unread":0,"FromPhoneNumber":"B","SMSBody":"1231511071600107514664666931000","AddTime":"1970-01-20"}]
     * State : 1
     * Message : OK
     */

    public String Message;
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int SMSID = 0;
        public int Unread = 0;   //0未读 1已读
        public String FromPhoneNumber = "";//发送号码
        public String SMSBody = "";//短信内容
        public String AddTime = "";
        /**
         * Has no key in the sample reply and starts as false.
         */
        public boolean isDelete = false;
    }
}
