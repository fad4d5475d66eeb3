/*
 * Request for a user's device list, in group 0 by default, with map type, offset and language
 * fixed when the object is created.
 */
package com.velreto.iot.model;

import com.velreto.iot.Constant;
import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class PersonDeviceListRequestModel {

    /**
     * GroupId : 0
     * MapType : UnGoogle
     * TimeOffset : 8
     * Language : en-US
     * AppId : 288
     * UserId :2
     */
    public int GroupId = 0;   //群组Id，默认为0
    public String MapType = Constant.MapType;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public int UserId;

    /**
     * Stays null until set. For paging, it takes the time of the last item already fetched.
     */
    public String LastTime; //分页获取时，传最后一个时间
}
