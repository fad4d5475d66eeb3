package com.velreto.iot.model;

/**
 * 推送的外层
 */
public class JpushModelShow {
    //{"msg_id":"1618971263599120528","n_title":"New Group","n_extras":"{\"DataType\":\"1\"}"}

    public String msg_id;
    public String n_title;
    /**
     * msg_id stays a string, and the sample id has 19 digits. n_extras is the JSON text of a
     * JpushModel, as in the sample, so it is read as a string and parsed on its own.
     */
    public String n_extras;
}
