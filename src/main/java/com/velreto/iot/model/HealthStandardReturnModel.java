/*
 * Reply with allowed ranges for blood oxygen, blood pressure, heart rate and temperature.
 */
package com.velreto.iot.model;

public class HealthStandardReturnModel extends BaseModel {

    /**
     * MinBloodOxygen : 0
     * MaxBloodOxygen : 100
     * MaxDiastolic : 120
     * MinDiastolic : 60
     * MaxSystolic : 160
     * MinSystolic : 90
     * MaxHeartRate : 120
     * MinHeartRate : 60
     * MaxTemperature : 37.30
     * MinTemperature : 30.60
     * State : 1
     */

    public Integer MinBloodOxygen;
    public Integer MaxBloodOxygen;
    public Integer MaxDiastolic;
    public Integer MinDiastolic;
    public Integer MaxSystolic;
    public Integer MinSystolic;
    public Integer MaxHeartRate;
    public Integer MinHeartRate;
    public Float MaxTemperature;
    public Float MinTemperature;
    public Integer State;
    public String Message; //0没有数据
}
