package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request to change a device's master user; ChangeType starts at -1.
 */
public class ChangeMasterUserModel {

    public String Language = AppKit.GetLanguageCountry();
    public int ChangeType = -1;
    public int DeviceId;
    public int NewUserId;
    public int UserId;
}
