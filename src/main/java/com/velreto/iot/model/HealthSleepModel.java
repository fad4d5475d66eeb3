package com.velreto.iot.model;

import java.util.List;

public class HealthSleepModel extends BaseModel {

    /**
     * SleepItems : [{"StartTime":"2020-03-29T00:00:00","EndTime":"2020-03-29T00:00:00","Imei":"","LastUpdated":"2020-03-29T00:00:00","TotalSec":0,"StepCount":0,"LightSleepSec":0,"Roll":0,"Wake":0,"DeepSleepSec":0}]
     * State : 1
     * Message : OK
     */

    public int State;
    public String Message = "";
    /**
     * StepCount is a top-level field. The sample also puts a StepCount in each item, but
     * SleepItemsBean has no field for it.
     */
    public int StepCount;  //总的步数
    public List<SleepItemsBean> SleepItems;


    /**
     * Times use the yyyy-MM-ddTHH:mm:ss form.
     */
    public static class SleepItemsBean {
        /**
         * StartTime : 2020-03-29T00:00:00
         * EndTime : 2020-03-29T00:00:00
         * Imei :
         * LastUpdated : 2020-03-29T00:00:00
         * TotalSec : 0
         * StepCount : 0
         * LightSleepSec : 0
         * Roll : 0
         * Wake : 0
         * DeepSleepSec : 0
         */

        public String StartTime = "";  //睡眠开始时间
        public String EndTime = "";  //睡眠结束时间
        public String Imei;   //IMEI
        public String LastUpdated;  //睡眠统计时间
        /**
         * Durations are whole seconds, so TotalSec 27000 is 7.5 hours.
         */
        public int TotalSec;  //总的睡眠时间（单位：秒）
        public int LightSleepSec; //浅睡眠（单位：秒）
        public int Roll;  //翻身次数
        public int Wake; //清醒时间（单位：秒）
        public int DeepSleepSec; //深睡（单位：秒）
    }
}
