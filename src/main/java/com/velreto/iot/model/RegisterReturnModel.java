package com.velreto.iot.model;

/**
 * State 0 means the account was created; otherwise Message says why not.
 */
public class RegisterReturnModel extends BaseModel {

    public int State = -1;
    public String Message = "";
}
