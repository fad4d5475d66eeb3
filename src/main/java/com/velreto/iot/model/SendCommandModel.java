/*
 * Body of NetApi.SendCommand; Gson writes each field under its exact name, with IsNewCmdFormat
 * defaulting to 1.
 */
package com.velreto.iot.model;

public class SendCommandModel {

    public int IsNewCmdFormat = 1;
    public int UserId;
    public int DeviceId;
    public String DeviceModel = "";
    public String CmdCode = "";
    public String Params = "";
}
