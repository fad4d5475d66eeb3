package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class LoginModel extends BaseModel{

    /**
     * Type : 1
     * LoginName :      //登录账号或推送的鉴权id
     * Pass : 123456
     * AppId : 288
     * Language : en-US
     * RegId :
     */

    public String LoginName = "";
    public String Name = ""; //用戶名，注冊時使用
    /**
     * Pass and Password are separate fields, and both start empty.
     */
    public String Pass = "";
    public String Password = ""; //用户登录密码
    public String AppId = "288";
    public String Language = AppKit.GetLanguageCountry();
    public String RegId = ""; //连接极光的设备Id
    public int LoginType;//1、quicka 2、Facebook 3、twitter 4、whatapp 5、google    0、登录第一页
    /**
     * UserID and UserId differ only in case and hold different ids, and the same is true of
     * ThirdId and ThirdID.
     */
    public String UserID = "";  //第三方登录后的用戶Id 非第三方(跟IOB獲取的用戶Id不同) 目前主要是4.
    public String UserId = "";  //第三方登录后的用戶实际Id，非第三方為空 目前主要是1.2.3.
    public String ThirdId = "";
    public String ThirdID = "";   //第三方Id，非第三方 為空
    public int ThirdType = 1;    //1 3、twitter 4、whatapp 5、google
}
