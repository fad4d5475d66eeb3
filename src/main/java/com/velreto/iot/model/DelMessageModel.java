package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request deleting messages of one TypeId, whose Ids are packed into a single String.
 */
public class DelMessageModel extends BaseModel {

    public String Ids;
    public String Token;
    public int TypeId;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
}
