package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request to delete chat log for an Imei and user, with DelTime and ChatType choosing the entries.
 */
public class DelChatLogModel {

    public String Imei;
    public String Token;
    public String DelTime;
    public int UserId;
    public int ChatType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
}
