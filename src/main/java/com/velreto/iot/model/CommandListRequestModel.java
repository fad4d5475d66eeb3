package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request for a device's command list; IsNewCmdFormat defaults to 1 and DeviceId to -1.
 */
public class CommandListRequestModel {

    public int DeviceId = -1;
    public String Language = AppKit.GetLanguageCountry();
    public String Token = "";
    public int IsNewCmdFormat = 1;
}
