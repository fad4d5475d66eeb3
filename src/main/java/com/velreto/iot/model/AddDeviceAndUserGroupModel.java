/*
 * Request that links a user to a device with relation details. TimeOffset, Language and Token are
 * read once, when the object is created.
 */
package com.velreto.iot.model;

import com.velreto.iot.Constant;
import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class AddDeviceAndUserGroupModel {

    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public String Token = Constant.User.Token;
    public int UserId;
    public int DeviceId;
    public String RelationName;
    public String Info;
    public String RelationPhone;


}
