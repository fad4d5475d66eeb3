/*
 * Reply with a list of messages, each tied to a device Imei and carrying a type, content, time,
 * message type and unread count.
 */
package com.velreto.iot.model;

import java.util.ArrayList;
import java.util.List;

public class MessageReturnModel {

    /**
     * Item : [{"Imei":"868006053000001","Type":"1","Content":"Android系统","Time":"2018-08-10 10:33:00","MessageType":"3","Unread":0},{"Imei":"868006053000002","Type":"2","Content":"IOS系统","Time":"2018-08-10 10:34:00","MessageType":"4","Unread":0},{"Imei":"868006053000003","Type":"3","Content":"鴻蒙（現在）系统","Time":"2018-08-10 10:35:00","MessageType":"5","Unread":1}]
     * Message : 错误信息
     * State : 1
     */

    public String Message = "";
    public int State = -1;
    /**
     * Starts as an empty ArrayList, so a new instance can be iterated without a null check.
     */
    public List<ItemsBean> Item = new ArrayList<>();

    /**
     * Implements Serializable, though the outer class does not. Type and MessageType are text
     * codes such as "1" and "3", so compare them as strings.
     */
    public static class ItemsBean implements java.io.Serializable {
        /**
         * Imei : 868006053000001
         * Type : 1
         * Content : Android系统
         * Time : 2018-08-10 10:33:00
         * MessageType : 3
         * Unread : 0
         */

        public String Imei = "";
        public String Type = "";
        public String Content = "";
        public String Time = "";
        public String MessageType = "";
        public int Unread = 0;
    }
}
