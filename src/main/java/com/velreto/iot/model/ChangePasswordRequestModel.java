package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Password change request with old and new passwords, an SMS code, Token, Id and LoginType;
 * Language is read at construction.
 */
public class ChangePasswordRequestModel {

    public String Language = AppKit.GetLanguageCountry();
    public int LoginType;
    public String AppId = "288";
    public String Token;
    public int Id;
    public String OldPass;
    public String NewPass;
    public String SMSCode;
}
