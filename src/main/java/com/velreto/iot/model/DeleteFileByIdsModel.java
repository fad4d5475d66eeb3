package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

/**
 * Request deleting files whose ids are packed into one FileIds String.
 */
public class DeleteFileByIdsModel {

    public String FileIds;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
}
