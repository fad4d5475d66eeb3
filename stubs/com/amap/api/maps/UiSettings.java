/*
 * Stand-in for the AMap map SDK: the map's control switches (kept only; nothing is drawn for
 * them); no real service is contacted.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean compassEnabled = true;
    private boolean zoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
