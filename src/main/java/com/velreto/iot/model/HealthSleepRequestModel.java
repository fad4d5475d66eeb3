/*
 * Request for a device's sleep records between StartTime and EndTime, given as yyyy-MM-dd dates in
 * the sample.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class HealthSleepRequestModel {


    /**
     * Language : en-US
     * AppId : 288
     * TimeOffset : 8
     */

    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "288";
    /**
     * Token :
     * StartTime : 2020-03-29
     * EndTime : 2020-03-29
     * DeviceId :
     */

    public String Token;
    /**
     * A one-day range uses the same date for both ends, as in the sample, where both are
     * 2020-03-29.
     */
    public String StartTime; //1111-11-18
    public String EndTime; //1111-11-18
    public int DeviceId;
}
