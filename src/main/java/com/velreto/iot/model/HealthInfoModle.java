/*
 * Latest health snapshot of one device: steps, distance, energy, heart rate, temperature, blood
 * pressure, blood oxygen, sleep and roll count, each with its own update time where one is given.
 * Defaults are zero or empty text, except DeviceId and State, which start at -1. An instance that
 * no reply has filled therefore still shows -1 in those two fields. toString prints most fields
 * for logging.
 */
package com.velreto.iot.model;

import java.io.Serializable;

public class HealthInfoModle extends BaseModel implements Serializable {


    /**
     * DeviceId : 1
     * SerialNumber : 1
     * Step : 0
     * Distance : 0
     * Energy : 0
     * HeartRate : 0
     * LastUpdateTime : 1000-01-01 00:00:00
     * HealthBloodTime : 1000-01-01 00:00:00
     * HealthHeartTime : 1000-01-01 00:00:00
     * HealthTempTime : 1000-01-01 00:00:00
     * Temperature : 0
     * BloodMax : 0
     * BloodMin : 0
     * SleepAll : 0.00
     * DeepSleep : 0.00
     * LightSleep : 0.00
     * Note : OK
     * State : 1
     * Message : object
     */

    public int DeviceId = -1;
    /**
     * Roll : 100
     */

    public String SerialNumber = "";
    public int Step = 0;
    public float Distance = 0;
    public float Energy = 0;
    public int HeartRate = 0;
    public String LastUpdateTime = ""; //其他健康数据更新时间
    /**
     * Update times are plain strings in the "1000-01-01 00:00:00" layout of the sample, and
     * parsing them is left to callers.
     */
    public String HealthBloodTime = ""; // 血压更新时间
    public String HealthHeartTime = ""; // 心跳更新时间
    public String HealthTempTime = "";  // 体温更新时间
    public float Temperature = 0;
    public int BloodMax = 0;
    public int BloodMin = 0;
    /**
     * Sleep values are floats, so the sample's text "0.00" is held as 0.0.
     */
    public float SleepAll = 0; //睡眠
    public float DeepSleep = 0;
    public float LightSleep = 0;
    public String Note = "";
    /**
     * Starts at -1 rather than 0, so an unfilled instance does not look like a reply with State 0.
     */
    public int State = -1;
    /**
     * BloodOxygen : 100
     * BloodOxygenTime : 2020-08-07 14:06:09
     */

    public int BloodOxygen = 0; //血氧
    public String BloodOxygenTime = "";
    /**
     * Quality :
     */

    public int Roll = 0;  // 翻身次数
    public String Quality = "";

    @Override
    public String toString() {
        // Built by string concatenation, so floats print with a decimal point, as in Distance=0.0.
        // Roll and Quality are not included.
        return "HealthInfoModle{" +
                "DeviceId=" + DeviceId +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", Step=" + Step +
                ", Distance=" + Distance +
                ", Energy=" + Energy +
                ", HeartRate=" + HeartRate +
                ", LastUpdateTime='" + LastUpdateTime + '\'' +
                ", HealthBloodTime='" + HealthBloodTime + '\'' +
                ", HealthHeartTime='" + HealthHeartTime + '\'' +
                ", HealthTempTime='" + HealthTempTime + '\'' +
                ", Temperature=" + Temperature +
                ", BloodMax=" + BloodMax +
                ", BloodMin=" + BloodMin +
                ", SleepAll=" + SleepAll +
                ", DeepSleep=" + DeepSleep +
                ", LightSleep=" + LightSleep +
                ", Note='" + Note + '\'' +
                ", State=" + State +
                ", BloodOxygen=" + BloodOxygen +
                ", BloodOxygenTime='" + BloodOxygenTime + '\'' +
                '}';
    }
}
