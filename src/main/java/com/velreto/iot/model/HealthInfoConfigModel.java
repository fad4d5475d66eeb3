/*
 * Fields for a device's heart-rate and blood-pressure limits, all zero until set.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public class HealthInfoConfigModel {


    /**
     * MaxBlood : 0
     * MaxBloodTwo : 0
     * MaxHeartRate : 0
     * MinHeartRate : 0
     * MinBlood : 0
     * MinBloodTwo : 0
     * Message :
     * State : 0
     */
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "288";
    /**
     * Blood pressure uses two limit pairs, MaxBlood/MinBlood and MaxBloodTwo/MinBloodTwo, while
     * heart rate uses one.
     */
    public int MaxBlood = 0;       //血压最大
    public int MaxBloodTwo = 0;    //血压最大
    public int MaxHeartRate = 0;   //心跳最大
    public int MinHeartRate = 0;   //心跳最小
    public int MinBlood = 0;       //血压最小
    public int MinBloodTwo = 0;    //血压最小
    public String Message = "";
    public double State = 0;


}
