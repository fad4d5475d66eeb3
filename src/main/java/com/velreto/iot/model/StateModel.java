package com.velreto.iot.model;

/**
 * Generic answer: State 0 (some calls 200) is success, -1 means the session is gone. QrCodeStr
 * is filled by DeviceQrCode, Item by ConfirmInvitation (a URL with State 200).
 */
public class StateModel extends BaseModel {

    public int State = -1;
    public String Message = "";
    public String QrCodeStr = "";
    public String Item = "";
}
