/*
 * Request body for NetApi.DeviceQrCode; Gson writes each field under its own name as the JSON key.
 */
package com.velreto.iot.model;

public class QrCodeRequestModel {

    public int DeviceId;
    public String SerialNumber = "";
}
