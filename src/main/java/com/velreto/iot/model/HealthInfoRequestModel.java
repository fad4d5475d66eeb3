/*
 * Request for one device's health data, with language and time offset read when the object is
 * created.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.ToolsClass;

public class HealthInfoRequestModel {


    /**
     * DeviceId : 12
     * Language : English
     * AppId : 288
     * TimeOffset : 8
     */

    public int DeviceId = -1;
    /**
     * Uses ToolsClass.GetLanguage rather than AppKit.GetLanguageCountry, so the sample sends
     * English instead of en-US.
     */
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "288";
    public double TimeOffset = ToolsClass.GetTimeZone();

    @Override
    public String toString() {
        // For DeviceId 12 and an offset of 8, this gives HealthInfoRequestModel{DeviceId=12,
        // Language='English', AppId='288', TimeOffset=8.0}.
        return "HealthInfoRequestModel{" +
                "DeviceId=" + DeviceId +
                ", Language='" + Language + '\'' +
                ", AppId='" + AppId + '\'' +
                ", TimeOffset=" + TimeOffset +
                '}';
    }
}
