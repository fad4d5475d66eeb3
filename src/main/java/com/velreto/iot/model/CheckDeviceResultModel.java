package com.velreto.iot.model;

/**
 * Response to a device check: State, Message, device id, serial, type and model data, and
 * NeedPhone.
 */
public class CheckDeviceResultModel extends BaseModel {

    public int State;
    public String Message;
    public int DeviceId;
    public boolean NeedPhone;
    public String SN;
    public int DeviceType;
    public int Model;
    public String ModelName;

}
