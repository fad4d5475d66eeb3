/*
 * Request for a device's steps from StartDate to EndDate. Every text field starts as "" rather
 * than null.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.ToolsClass;

public class HealthStepRequestModel  {

    public String Imei = "";
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "288";
    /**
     * StartDate : 2020-02-18
     * EndDate : 2020-02-18
     * TimeOffset : 0
     * Token :
     */

    public String StartDate = "";
    public String EndDate = "";
    /**
     * Concatenation turns the double offset into text such as "8.0".
     */
    public String TimeOffset = "" + ToolsClass.GetTimeZone();
    public String Token = "";
}
