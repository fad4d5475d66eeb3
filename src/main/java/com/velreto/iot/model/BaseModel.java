package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Common base of the models. It declares no fields, so nothing of its own is sent in requests
 * or clashes with a subclass field of the same JSON name.
 */
public class BaseModel implements Serializable {
}
