package com.velreto.iot.model;

import com.velreto.iot.utils.ToolsClass;

/**
 * Version check request; the constructor fills Language from ToolsClass and sets AppId, and
 * VersionNo starts empty.
 */
public class CheckVersionRequestModel {

    public String Language;
    public String AppId;
    public String VersionNo = "";

    public CheckVersionRequestModel() {
        this.Language = ToolsClass.GetLanguage();
        this.AppId = "288";
    }
}
