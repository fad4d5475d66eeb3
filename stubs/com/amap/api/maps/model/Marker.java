/*
 * Stand-in for the AMap map SDK: a map marker type (the project only declares a field of it);
 * no real service is contacted.
 */
package com.amap.api.maps.model;

public class Marker {
}
