package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

/**
 * Request for a device's cloud album with Type, Imei and FileId. Language and TimeOffset are read
 * when the object is created, and Authorization and DeviceId start at 1.
 */
public class CloudAlbumModel extends BaseModel {

    public int Authorization =1;
    public int DeviceId =1;
    public int Type = 0;
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "288";
    public String Imei = "";

    public int  FileId = 0;
}
