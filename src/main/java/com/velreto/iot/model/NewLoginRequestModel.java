package com.velreto.iot.model;

public class NewLoginRequestModel {

    /**
     * charset : UTF-8
     * req_source : ANDROID
     * version : 1
     * channel_code : 70000016
     * smsCode :
     * phone :
     * timestamp : 20201016094921
     * service : yctb.smsLogin.get.userInfo
     * attach :
     * sign_type : MD5
     */

    public String charset = "UTF-8";
    public String req_source = "ANDROID";
    public String version = "1";
    public String channel_code = "70000016";
    public String service = "yctb.smsLogin.get.userInfo";
    public String phone;
    public String attach = "";
    public String sign_type = "MD5";
    /**
     * timestamp starts empty here, unlike in GetCodeRequestModel, and takes the 14-digit form
     * shown above.
     */
    public String timestamp = "";
    /**
     * smsCode and phone are null until set.
     */
    public String smsCode;

    public String AppId = "288";
    public String RegId = "";
}
