package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class HeartrateAndBloodRequestModel {

    /**
     * Imei :
     * TypeId : 1
     * TimeOffset : 8
     * Language : en-US
     * AppId : 288
     * Start : yyyy-MM-dd
     * End : yyyy-MM-dd
     */

    public String Imei;
    /**
     * The default of -1 matches none of the listed types, so TypeId has to be set.
     */
    public int TypeId = -1; //1、heartrate，2、Blood Pressure，3、Temperature，
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    /**
     * Start and End use yyyy-MM-dd. Token is null until set.
     */
    public String Start;
    public String End;

    /**
     * Token :
     */

    public String Token;
}
