package com.velreto.iot.model;

public class GetPushSettingModel {

    /**
     * Id : 給用戶id
     * LoginType : 100
     */

    public int Id; //userid
    /**
     * LoginType defaults to 0, while the sample sends 100.
     */
    public int LoginType;
}
