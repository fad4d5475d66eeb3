/*
 * Request sending only app id, language and time offset, the last two read once when the object is
 * created.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class MessageRequestModel {

    /**
     * Language : en-US
     * TimeOffset : 0
     * AppId : 288
     */


    public String AppId = "288";
    public String Language = AppKit.GetLanguageCountry();
    public Double TimeOffset = ToolsClass.GetTimeZone();
}
