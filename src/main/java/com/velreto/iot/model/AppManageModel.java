package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Serializable app entry with Id, Name, Item text and an IsEnable flag that starts at 0.
 */
public class AppManageModel implements Serializable {

    public String Item = "";
    public int IsEnable = 0;
    public long Id = 0;
    public String Name = "";
}
