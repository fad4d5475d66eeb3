package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

/**
 * Text chat request for a device SerialNumber; Language and TimeOffset come from AppKit and
 * ToolsClass when the object is built.
 */
public class ChatTextModel {
    public String Language = AppKit.GetLanguageCountry();
    public String Token;
    public double TimeOffset= ToolsClass.GetTimeZone();
    public String AppId = "288";
    public String SerialNumber;
    public String Content;
    public int ChatType;
}
