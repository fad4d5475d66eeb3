/*
 * Heart-rate sampling settings, with the interval defaulting to 300 and the switch to 0.
 */
package com.velreto.iot.model;

import java.io.Serializable;

public class HeartRateIntervalModel  implements Serializable {        // 心跳间隔和开关
    public int TimeInterval = 300; //心率间隔
    public int Switch = 0; //是否开启采集心率数据
}
