package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Serializable response with a State and one file item, whose FileId starts at 0 and FilePath
 * empty.
 */
public class CheckCloudStatusReturnModel implements Serializable {

    public int State;
    public ItemsBean  Item=new ItemsBean();

    public class ItemsBean implements Serializable{

        public int FileId;
        public String FilePath="";

    }

}
