/*
 * Low and high bounds for heart rate and blood pressure. The defaults are 60 to 100 for heart
 * rate, 90 to 140 for systolic and 60 to 90 for diastolic.
 */
package com.velreto.iot.model;

import java.io.Serializable;

public class HeartRateSettingModel  implements Serializable { // 高低心率设定

    public int HeartStart = 60;                                        //心跳开始值
    public int HeartEnd = 100;                                          // 心跳结束值

    public int SystolicStart = 90;                                     //收缩压开始值
    public int SystolicHeartEnd = 140;                                  //收缩压结束值

    public int DiastolicStart = 60;                                     //舒张压开始值
    public int DiastolicEnd = 90;                                      //舒张压结束值
}
