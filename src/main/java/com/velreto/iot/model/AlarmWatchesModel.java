package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Serializable alarm entry whose defaults are Weeks "1234567", IsEnable 1, MainSwitch 1 and
 * isCheck false.
 */
public class AlarmWatchesModel implements Serializable {

    public String Name = "";
    public String Time = "";
    public int Type = 0;
    public String Weeks = "1234567";
    public int IsEnable = 1;
    public int MainSwitch = 1;
    public int BellType = 0;
    public Boolean isCheck = false;

}
