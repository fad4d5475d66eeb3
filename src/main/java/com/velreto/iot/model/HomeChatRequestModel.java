package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class HomeChatRequestModel {

    /**
     * Language : en-US
     * AppId : 288
     * Imei : 1
     * Start : 2019-11-01
     * End : yyyy-MM-dd         //可以不传 默认当前时间
     */
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public String Imei;
    public String Start;
    public String End;

    public int UserId;     //用户Id
    /**
     * GetTop defaults to false.
     */
    public boolean GetTop;  // 是向上追朔，还是向下追朔，默认向上追朔，
    public int pageCount = 10;    // 每页条数，数值不应太小也不应太大,
    /**
     * Paging starts at page 1, not 0, with 10 items per page by default.
     */
    public int pageNo = 1;     //分页页码，从1开始，
    public int ChatType = -1;// 聊天类型：-1、语音、1、A、Sms、B、Sos
    public int FileType;
}
