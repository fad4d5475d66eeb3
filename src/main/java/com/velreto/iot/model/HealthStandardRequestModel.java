/*
 * Request for health threshold values, sending language, time offset and app id alongside whatever
 * BaseModel holds.
 */
package com.velreto.iot.model;

import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;

public  class HealthStandardRequestModel extends BaseModel {

    /**
     * Language : en-US
     * TimeOffset : 0
     * AppId : 288
     */

    public String Language = AppKit.GetLanguageCountry();
    /**
     * A boxed Double, filled by autoboxing the offset at construction.
     */
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "288";


}
