/*
 * Wraps one raw, untyped Map, null until setMap, exposed as the map property.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

import java.util.Map;

public class MapWrapper implements IProguard {
    private Map mMap;

    public Map getMap() {
        return mMap;
    }

    public void setMap(Map map) {
        mMap = map;
    }
}
