/*
 * Request body with a token and IMEI; Language is read from AppKit at construction.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class ANewModel {

    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public String AuthKey = "YOUR_AUTH_KEY";
    public int TimeOffset = 8 ;
    public String IMEI;
}
