package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

import java.io.Serializable;

/**
 * Serializable profile response; State starts at -1, and Item starts as a new empty
 * DeviceInformationModel, so it is not null on a fresh instance.
 */
public class DeviceInformationReturnModel extends BaseModel implements Serializable{
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";

    public int State = -1;

    public DeviceInformationModel Item = new DeviceInformationModel();
}
