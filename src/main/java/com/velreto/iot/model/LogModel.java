package com.velreto.iot.model;

/**
 * Has no Language or TimeOffset field, unlike most of the request models.
 */
public class LogModel {
    public String AppId = "288";
    public int Type;    //用户操作 0、 登录     1、取消登出
    public String Msg;  //例如： 用戶名：xxx     登录設備數量：1 個
}
