package com.velreto.iot.utils;

import android.content.Context;

import com.velreto.iot.R;

public class CaseData {

    /** 首页电量图标：<=20 低，<=60 半，其余满。 */
    public int returnBattryIconID_Home(int battery) {
        if (battery <= 20) {
            return R.mipmap.battery_low;
        } else if (battery <= 60) {
            return R.mipmap.battery_half;
        }
        return R.mipmap.battery_full;
    }

    /** Label of a temperature result's Type code; an unknown code is shown as it is. */
    public String getTemperatureTypeStr(String type, Context context) {
        switch (type) {
            case "0":
                return "手动测量";
            case "1":
                return "自动测量";
            case "2":
                return "定时测量";
            default:
                return type;
        }
    }
}
