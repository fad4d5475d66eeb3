package com.velreto.iot.model;

import java.io.Serializable;

/**
 * Parsed from a command's CmdValue (or sent inside a request) and passed on as a Serializable
 * extra; the app code reads none of its fields.
 */
public class SOSModel implements Serializable {
}
