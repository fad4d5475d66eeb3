package com.velreto.iot.model;

/**
 * Automatic login request with a login name and RegId, both starting empty.
 */
public class AutoLoginRequestModel {

    public String AppId = "288";
    public String RegId = "";
    public String LoginName = "";
}
