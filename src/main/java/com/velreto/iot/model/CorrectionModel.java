package com.velreto.iot.model;

/**
 * Request saving a position correction for an Imei, with coordinates and address as Strings and
 * MapType Google.
 */
public class CorrectionModel {

    public int UserId;
    public int Id;
    public String MapType = "Google";
    public String AppId = "288";
    public String Latitude ="";
    public String Longitude = "";
    public String Imei = "";
    public String Address = "";
}
