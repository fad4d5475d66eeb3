package com.velreto.iot.model;

public class HUAHAIREQUESTModel {

    /**
     * type : 3
     * msisdn :
     * nick :
     * iccid :
     * phone : 999
     * appId :
     * timestamp :
     * signature :
     * nonceStr : 123456
     */

    public String appId = "YOUR_APP_ID";
    /**
     * Every field starts as a non-null string, which is empty unless it is given a literal.
     */
    public String timestamp = "";
    public String signature = "";
    /**
     * nonceStr holds the same literal on every new instance.
     */
    public String nonceStr = "123456";
    public String type = "";
    public String msisdn = "";
    public String operType = "";
    /**
     * operType : 0
     * phone :
     * nick : 999
     * iccid :
     * phoneNumber :
     * userName :
     * number :
     */


    public String phone = "";
    public String nick = "";
    public String iccid = "";
    public String phoneNumber = "";
    public String userName = "";
    public String number = "";
}
