/*
 * Request keyed by Imei and UserId, with DayPerPage, MinDate and Token set by the caller. Language
 * and AppId are filled when the object is made.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class GetPictureModel {

    public String Language = AppKit.GetLanguageCountry();

    public String AppId = "288";
    /**
     * UserId : 1
     * Imei : 1
     */

    public int DayPerPage;
    public String MinDate;
    public String Imei;
    public int UserId;
    /**
     * Token :
     */

    public String Token;


}
