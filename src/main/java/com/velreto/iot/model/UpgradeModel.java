package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Comma fields of the 9300/9301 CmdValue. Serializable only (not Parcelable), so
 * Intent.putExtra(String, UpgradeModel) picks a single overload.
 */
public class UpgradeModel implements Serializable {

    public String currentVersion = "";
    public String latestVersion = "";
    public String downLoadSwitch = "";
    public String downLoadCheckBox = "";
    public String upgrade = "";
}
