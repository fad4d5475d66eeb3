package com.velreto.iot.model;

/**
 * Request for a user's corrections, with MapType defaulting to Google.
 */
public class CorrectionGetListModel {

    public int UserId;
    public String MapType = "Google";
    public String AppId = "288";
    public String Imei = "";
}
