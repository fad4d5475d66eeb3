package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class GetSleepRollModel {


    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    /**
     * Type :
     * DeviceId :
     * StartTime : 2020-03-19
     * EndTime : 2020-03-19
     */

    public int Type = 0;  //data type: 0: Day data, returns per hour data
    // 1:Week data, returns per day data,
    // 2: month data, returns per day data.

    public int DeviceId;
    /**
     * StartTime and EndTime use yyyy-MM-dd, as the sample shows, and are null until set.
     */
    public String StartTime;
    public String EndTime;
}
