package com.velreto.iot.model;

import java.util.List;

public class HistoryListModel extends BaseModel {
    /**
     * These fields describe the last location returned, alongside the total count.
     */
    public int LastLocationId;          //最后一条位置Id
    public String LastDeviceUtcDate;    //最后一条设备UTC时间
    public int ItemsCount;             //位置总数
    /**
     * Course : 180
     * IsStop :
     * StopTime :
     * StopTimeStr :
     * DataType : 1
     */

    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        // "Course": 180,            //方向角度
        // "IsStop": 0,              //是否停止
        // "StopTime": 0,            //停止时间（秒）
        // "StopTimeStr": "",        //停止时间
        //“Battery”: 0，                 电池数据

        //"DataType": 0             //0：1 GPS数据；2LBS数据；3WIFI数据
        public int Course;
        public int IsStop;
        public int StopTime;
        public String StopTimeStr;
        public int DataType;

        /**
         * LocationId : 1
         * Time : 2019-05-27 09:50:59
         * Lng : 120.304398632812
         * Lat : 23.9639453888889
         * Speed : 0
         * Icon : 1
         */

        //电池数据
        public int Battery;

        public int LocationId;
        public String Time;
        /**
         * Speed is a float.
         */
        public float Speed;
        public String Icon;

        /**
         * Lng and Lat are doubles, so the sample's 12 decimal places are kept.
         */
        public double Lng, Lat;

    }
}
