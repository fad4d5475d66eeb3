package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request that checks a device SerialNumber for a UserId.
 */
public class CheckDeviceModel {

    public String Language = AppKit.GetLanguageCountry();
    public String SerialNumber;
    public int UserId;
    public String AppId = "288";


}
