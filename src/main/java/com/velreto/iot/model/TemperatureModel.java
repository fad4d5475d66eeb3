package com.velreto.iot.model;

import java.io.Serializable;

/**
 * One temperature result of code 9112. Type is the measuring mode code ("0" manual, "1" auto,
 * "2" timed).
 */
public class TemperatureModel implements Serializable {

    public String Time = "";
    public String Type = "";
}
