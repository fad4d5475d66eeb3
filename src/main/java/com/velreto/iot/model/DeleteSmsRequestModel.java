package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

/**
 * Request deleting SMS entries by Ids for a phone number. TimeOffset is a boxed Double filled from
 * ToolsClass at construction.
 */
public class DeleteSmsRequestModel {
    public String Ids = "";
    public String PhoneNum = "";
    public String AppId = "288"; // 应用ID
    public String Language = AppKit.GetLanguageCountry();
    public Double TimeOffset = ToolsClass.GetTimeZone();

}
