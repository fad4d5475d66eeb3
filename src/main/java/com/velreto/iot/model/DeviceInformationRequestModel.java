package com.velreto.iot.model;

/**
 * Request for a device's profile; both ids start at -1.
 */
public class DeviceInformationRequestModel {

    public int DeviceId = -1;
    public int UserId = -1;
}
