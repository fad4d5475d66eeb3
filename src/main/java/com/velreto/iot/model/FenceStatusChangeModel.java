/*
 * Request body that turns one geofence of one device on or off. Language and TimeOffset are read
 * once, when the object is built, and Token stays null until set.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class FenceStatusChangeModel {
    public int DeviceId;
    public int FenceId;
    public boolean InUse;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "288";

}
