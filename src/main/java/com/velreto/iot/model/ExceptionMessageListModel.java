/*
 * Paged response of exception alerts with Total, Page and State. Each alert carries device and
 * fence ids, names, a message, an address and two coordinate pairs, Lng/Lat and OLng/OLat.
 */
package com.velreto.iot.model;

import java.util.List;

public class ExceptionMessageListModel extends BaseModel {

    public int Total;
    public int Page;
    public int State;
    /**
     * Items has no default and is null until set.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int FenceNo;

        public int ExceptionID;

        public int GeoFenceID;

        /**
         * Starts false and is separate from the int Deleted field below.
         */
        public boolean isDelete = false;

        public int Deleted;
        public int DeviceID;


        public String SerialNumber;
        public String Message;

        public String CreateDate;
        public int NotificationType;

        public String Avatar;
        public String Nickname;
        public String ModelName;
        public String ExceptionName;
        public String GeoName;

        public double Lng;
        public double Lat;
        public double OLng;
        public double OLat;

        public String Address;
        public String DeviceName;
        public String DeviceDate;

    }
}
