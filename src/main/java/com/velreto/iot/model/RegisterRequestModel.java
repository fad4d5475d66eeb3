/*
 * Body of NetApi.Register; the empty-string defaults keep each key present, because Gson omits
 * null fields.
 */
package com.velreto.iot.model;

public class RegisterRequestModel {

    public String Username = "";
    public String LoginName = "";
    public String Password = "";
    public String SMSCode = "";
    public String Zone = "";   //区号，如 86
}
