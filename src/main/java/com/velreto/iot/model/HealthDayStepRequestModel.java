/*
 * Request for one device's steps on a single Date.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.ToolsClass;

public class HealthDayStepRequestModel {


    public String Language = ToolsClass.GetLanguage();
    public String AppId = "288";
    /**
     * Imei :
     * Date : 2020-03-28
     * TimeOffset : 0
     */

    public String Imei;
    public String Date;      //时间 格式 2020-02-18
    /**
     * String concatenation turns the double offset into text, so an offset of 8 is sent as "8.0".
     */
    public String TimeOffset = "" + ToolsClass.GetTimeZone(); //时区
    public String Token;
}
