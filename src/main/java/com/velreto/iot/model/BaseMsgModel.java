package com.velreto.iot.model;

/**
 * Generic response of State and Message; State starts at -1 until it is set.
 */
public class BaseMsgModel extends BaseModel {

    public int State = -1;
    public String Message;
}
