package com.velreto.iot.model;

public class JpushModel {

    /**
     * DataType : ""      ****
     * T : ""
     * DeviceID : ""
     * IMEI : ""
     * CmdCode : ""
     * CmdName : ""
     * Version : ""
     * Voice : ""
     * Ex : ""
     */

    // 推送下发消息结构：
    // MsgId 消息Id；IMEI 设备IMEI号；
    // DataType  页数据类型：1、Sos；
    // 2、设备操作；3、设置添加；4、设备提醒。
    // T 推送消息内容。
    // DeviceID   需要操作的设备id多个设备以;隔开  单一设备则为*
    //Ex   事件ID  后台生成的event id
    public String DataType = "";
    /**
     * Every field is a string defaulting to empty, even numeric ones such as DataType, so compare
     * them as text.
     */
    public String T = "";
    public String DeviceID = "";
    public String IMEI = "";
    public String CmdCode = "";
    public String CmdName = "";
    public String Version = "";
    /**
     * NewVersion does not appear in the sample keys.
     */
    public String NewVersion = "";
    public String Voice = "";
    public String FileId = "";

    public String Ex = "";  //事件Id


}
