/*
 * Request for a device's location history between StartTime and EndTime. LBS and WiFi points are
 * left out unless ShowLbs or ShowWifi is set.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class HistoryRequestModel {

    /**
     * DeviceId : 1
     * PositionType : 1
     * Language : en-US
     * AppId : 288
     */

    public int DeviceId;
    public int PositionType = 0;
    public int ShowLbs;      //是否显示LBS,默认为0
    public int ShowWifi;     //是否显示WIFI,默认为0
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";


    public String StartTime;
    public String EndTime;
    /**
     * Starts null here, unlike the requests that copy Constant.MapType.
     */
    public String MapType;
    public int SelectCount;

}
