/*
 * Stand-in for the AMap map SDK: a camera move for AMap.moveCamera; no real service is contacted.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
