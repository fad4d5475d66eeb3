/*
 * Reply with a device's geofences: State holds the result code and Items the fences, null until
 * assigned.
 */
package com.velreto.iot.model;

import java.io.Serializable;
import java.util.List;

public class GeofenceListModel extends BaseModel implements Serializable {

    /**
     * Items : []
     * State : 1
     * Message : object
     */

    public int State;
    public List<GeoFenceModel> Items;
}
