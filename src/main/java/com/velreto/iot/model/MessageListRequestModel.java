package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

/**
 * Paged request for text messages, filtered by sender number, serial number and keyword, with
 * every filter empty by default.
 */
public class MessageListRequestModel {

    /**
     * Language : en-US
     * AppId : 288
     * Page : 1
     * PageSize : 10
     * TimeOffset : 0
     * FromPhoneNum : "1"
     * KeyWord : ""
     */

    public int Page = 1;
    /**
     * With Page at 1 and PageSize at 10, a fresh request starts at the first page of ten.
     */
    public int PageSize = 10;
    public String FromPhoneNum = "";
    public String SerialNumber = "";//手表序列号（空：当前用户的全部设备）
    public String KeyWord = "";
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public double TimeOffset = ToolsClass.GetTimeZone();
}
