package com.velreto.iot.model;

/**
 * Response with a State code and an Address string.
 */
public class AddressModel extends BaseModel {

    public int State;
    public String Address;


}
