package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Serializable schedule with start and end times, Weeks and Interval; MainSwitch is a String
 * defaulting to "0".
 */
public class ClassTimeModel implements Serializable{

    public String StartTime="";
    public String EndTime="";
    public String Weeks="";
    public String MainSwitch="0";
    public int Interval;
}
