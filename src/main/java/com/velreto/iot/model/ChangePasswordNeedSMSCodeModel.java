package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Password change request checked by an SMS code, carrying login name, new password and Zone.
 */
public class ChangePasswordNeedSMSCodeModel {

    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public String LoginName;
    public String SMSCode;
    public String NewPass;
    public String Zone;
}
