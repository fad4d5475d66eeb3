/*
 * Paged request for exception messages; PageNo starts at 1 and PageCount at 20. Language is read
 * when the object is built.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;

public class ExceptionMessageListRequestModel {

    public String DataCode;
    public int UserID;
    public int Id;
    public String Exclude;
    public int TypeID;
    public int PageNo = 1;
    public int PageCount = 20;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "288";
    public String Token;
}
