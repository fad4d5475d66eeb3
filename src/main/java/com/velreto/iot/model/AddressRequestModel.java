/*
 * Request for the address at a latitude and longitude, in the language ToolsClass reports.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.ToolsClass;

public class AddressRequestModel {

    public String Language = ToolsClass.GetLanguage();
    public double Lat;
    public double Lng;
    public String AppId = "288";


}
