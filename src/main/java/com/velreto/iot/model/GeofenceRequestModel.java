/*
 * Request that carries one geofence in Item, shaped as in the sample, plus preset map type,
 * language and app id. Item is created with the request, so its fields can be set at once without
 * a null check.
 */
package com.velreto.iot.model;

import com.velreto.iot.Constant;
import com.velreto.iot.utils.AppKit;

public class GeofenceRequestModel {

    /**
     * Item : {"Id":"1","DeviceId":"1","FenceName":"helo","Latitude":"22.559852612560412","Longitude":"114.13564252853394","Scale":"4","Describe":"I am here","Type":"1","IsIn":"1","IsUse":"1","Color":"0xFFFFFFFF","Radius":"100"}
     * MapType : UnGoogle
     * Language : en-US
     * AppId : 288
     */

    public GeoFenceModel Item = new GeoFenceModel();
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";

}
