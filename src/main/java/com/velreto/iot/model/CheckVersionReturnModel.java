package com.velreto.iot.model;

/**
 * Version check response whose defaults report no new version and State -1.
 */
public class CheckVersionReturnModel extends BaseModel {
    public Boolean HasNewVersion = false;
    public String DownloadUrl = "";
    public  int State=-1;
}
