package com.velreto.iot.model;

/**
 * Response carrying a UserId and a RegId.
 */
public class CheckSsoModel extends BaseModel {

    public int UserId;
    public String RegId;
}
