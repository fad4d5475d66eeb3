/*
 * Gson target for the Wi-Fi list. If the key is absent, WIFIItem stays an empty list, but a JSON
 * null there sets it to null, so readers still check for null.
 */
package com.velreto.iot.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi list of code 4018: {"WIFIItem":[{"WifiName":"..."}]}.
 */
public class WifiConnectedModel implements Serializable {

    public List<WIFIItemBean> WIFIItem = new ArrayList<>();

    public static class WIFIItemBean implements Serializable {
        public String WifiName;
    }
}
