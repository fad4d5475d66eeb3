package com.velreto.iot.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response with a State and a list of commands, each with code, name, value, category and SMS
 * fields. Items and every String field start non-null.
 */
public class CommandListReturnModel extends BaseModel {

    public int State;
    public List<ItemsBean> Items = new ArrayList<>();

    public static class ItemsBean {

        public String Code = "";
        public String Name = "";
        public String CmdValue = "";
        public String Ctg = "";

        public String SMSContent = "";
        public int SMSType;
        public int Unread;
    }
}
