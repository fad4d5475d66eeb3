/*
 * One operation log entry: which user did which operation on which device, and when, with
 * CreateTime kept as text.
 */
package com.velreto.iot.model;

public class LogListModel {
    /**
     * Id : 1
     * IMEI : 1
     * UserId : 1
     * DeviceId : 1
     * OperationType : 1
     * Operation : 1
     * CreateTime : 1
     */

    public int Id;
    public String IMEI;
    public int UserId;
    public int DeviceId;
    public int OperationType;
    public String Operation;
    public String CreateTime;
}
