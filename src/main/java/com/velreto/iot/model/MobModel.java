/*
 * Verification-code request carrying Phone, Zone and Sign, with app id, language and offset
 * preset. Its sample reply holds State, Message and DeviceId.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class MobModel extends BaseModel {

    /**
     * Phone :
     * Zone :
     * Sign :
     * AppId :
     * Language :
     * TimeOffset : 8
     */
    //  {"State":1,"Message":"发送验证码成功","DeviceId":"2000"}

    public String Phone = "";
    public String Zone = "";
    public String Sign = "";    //云変sign
    public String AppId = "288";
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
}
