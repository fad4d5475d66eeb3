/*
 * Reply with summary heart-rate and blood-pressure strings plus a list of timed readings. toString
 * descends into every reading, for logging.
 */
package com.velreto.iot.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel {


    /**
     * HeartRate : average
     * Blood : Systolic/Diastolic
     * State : -1
     * Message : Summary
     * LastUpdate : datetime
     * Items : [{"Steps":0,"Heartbeat":0,"Diastolic":0,"Shrink":0,"LastUpdate":"1978/1/2 0:00:00","BloodSugar":0,"Temperature":0}]
     */

    public String HeartRate; //心跳
    public String Blood;     //血压
    public int State;
    public List<ItemsBean> Items;

    @Override
    public String toString() {
        // Items is printed through List.toString, which calls ItemsBean.toString for each entry.
        // One reading then shows as [ItemsBean{Steps=0, Heartbeat=0, ...}], and a null list as
        // Items=null.
        return "HeartrateAndBloodModel{" +
                "HeartRate='" + HeartRate + '\'' +
                ", Blood='" + Blood + '\'' +
                ", State=" + State +
                ", Items=" + Items +
                '}';
    }

    /**
     * One reading. LastUpdate keeps the sample's "1978/1/2 0:00:00" layout, with slashes instead
     * of the dashes used by other dates in this package.
     */
    public static class ItemsBean {
        /**
         * Steps : 0
         * Heartbeat : 0
         * Diastolic : 0
         * Shrink : 0
         * LastUpdate : 1978/1/2 0:00:00
         * BloodSugar : 0
         * Temperature : 0
         */

        public int Steps;
        public int Heartbeat;
        public int Diastolic;
        public int Shrink;
        public String LastUpdate;
        public int BloodSugar;
        /**
         * Temperature is a float, while the other readings are whole numbers.
         */
        public float Temperature;

        @Override
        public String toString() {
            return "ItemsBean{" +
                    "Steps=" + Steps +
                    ", Heartbeat=" + Heartbeat +
                    ", Diastolic=" + Diastolic +
                    ", Shrink=" + Shrink +
                    ", LastUpdate='" + LastUpdate + '\'' +
                    ", BloodSugar=" + BloodSugar +
                    ", Temperature=" + Temperature +
                    '}';
        }

    }
}
