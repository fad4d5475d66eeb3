/*
 * Request for one device's geofence list. Map type, language and app id are preset, so only
 * DeviceId needs setting.
 */
package com.velreto.iot.model;

import com.velreto.iot.Constant;
import com.velreto.iot.utils.AppKit;

public class GeofenceListRequestModel {

    /**
     * DeviceId : 1
     * MapType : UnGoogle
     * Language : en-US
     * AppId : 288
     */

    public int DeviceId;
    /**
     * Copied from Constant.MapType at construction, so a later change to that field does not reach
     * a request that already exists.
     */
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
}
