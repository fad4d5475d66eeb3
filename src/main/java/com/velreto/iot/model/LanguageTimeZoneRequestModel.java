/*
 * Request for the language and time zone lists, sending the fixed app id and the current language.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class LanguageTimeZoneRequestModel extends BaseModel{

    /**
     * AppId : 288
     * Language : en-US  zh-CN
     */

    public String AppId = "288";
    public String Language = AppKit.GetLanguageCountry();
}
