package com.velreto.iot.model;

/**
 * Plain holder of public fields with no logic; usetimes is kept as a String.
 */
public class CodeModel {

    public int resultCode;               //返回码
    public String resultDesc;            //响应消息
    public String loginMethod;			 //登录方式
    public String operatortype;		     //运营商类型
    public String securityphone;		 //加密手机号码

    public String usetimes;
}
