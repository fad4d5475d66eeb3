package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Serializable profile of a device holder, with identity, contact, health, school and physical
 * details. Most String fields start empty instead of null, and UserId and DeviceID start at -1.
 * Gender, Age, Organ and MarkerColor start at 0.
 */
public class DeviceInformationModel implements Serializable{

    public int UserId = -1;
    public int DeviceID = -1;
    public String IDnumber = "";
    public String Nickname = "";
    public String Grade = "";
    public String Avatar = "";
    public int Gender;
    public String Birthday = "";
    public String Sim ="";
    public String BloodType ="";
    public String Height = "";
    public String Weight = "";
    public String CellPhone = "";
    public String CellPhone2 = "";
    public String UpdateTime = "";
    public String Remark = "";
    public String Area = "";
    public String Condition = "";
    public String School = "";
    public String Address  = "";
    public String Notes  = "";
    public String Breed ="";
    public String Allergic = "";
    public String Drug = "";
    public int Age;
    public int Organ;
    public int MarkerColor;
}
