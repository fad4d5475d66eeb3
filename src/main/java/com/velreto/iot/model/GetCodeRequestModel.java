package com.velreto.iot.model;

/**
 * Uses lower-case, underscore field names, unlike the other request models.
 */
public class GetCodeRequestModel extends BaseModel {

    /**
     * charset : UTF-8
     * req_source : ANDROID
     * version : 1
     * channel_code : 70000016
     * timestamp : 20201016094921
     * type : 8
     * service : yctb.sms.get
     * phone :
     * attach :
     * sign_type : MD5
     */

    public String charset = "UTF-8";
    public String req_source = "ANDROID";
    public String version = "1";
    public String channel_code = "70000016";
    /**
     * timestamp is a 14-digit yyyyMMddHHmmss string and keeps this literal unless it is set.
     */
    public String timestamp = "20201016094921";
    public String type = "8";
    public String service = "yctb.sms.get";
    /**
     * phone has no default and is null until set.
     */
    public String phone;
    public String attach = "";
    public String sign_type = "MD5";
}
