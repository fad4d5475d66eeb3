/*
 * Response holding a State, a Message and a list of friend entries, each with an id and a name;
 * both toString methods print every field.
 */
package com.velreto.iot.model;

import java.util.List;

public class ANewresultModel extends BaseModel {

    public String Message;
    public int State;
    /**
     * Items has no default, so it stays null unless set, and toString then prints null.
     */
    public List<ItemsBean> Items;

    @Override
    public String toString() {
        return "ANewresultModel{" +
                "Message='" + Message + '\'' +
                ", State=" + State +
                ", Items=" + Items +
                '}';
    }

    public static class ItemsBean {

        public String FriendId;
        public String FrientName;

        @Override
        public String toString() {
            return "ItemsBean{" +
                    "FriendId='" + FriendId + '\'' +
                    ", FrientName='" + FrientName + '\'' +
                    '}';
        }
    }
}
