package com.velreto.iot.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response listing apps for a device Imei. Item starts as an empty list, so a fresh instance has
 * no null list to guard against.
 */
public class AppListModel extends BaseModel {

    public int State;
    public String Message = "";
    public String Imei = "";
    public List<ItemsBean> Item = new ArrayList<>();

    public static class ItemsBean implements Serializable {

        public long Id;
        public String AppName;
        public int Status;
        public String PackageName;
        public String SerialNumber;
    }
}
