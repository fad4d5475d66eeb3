package com.velreto.iot.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable list of position corrections, each with old and new addresses, String coordinates
 * and a creation time.
 */
public class CorrectionListModel implements Serializable {

    public int State;
    /**
     * Item has no default, so it is null until set.
     */
    public List<ItemsBean> Item;

    public class ItemsBean implements Serializable {

        public int Id;
        public String Nick = "";
        public String UtcCreated = "";
        public String Nlat = "";
        public String Nlng = "";
        public String OldAddress = "";
        public String NewAddress = "";

        /**
         * Starts false and sits beside the response data in each entry.
         */
        public boolean isDelete = false;
    }
}
