package com.tencent.qqlivebroadcast.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A map that goes into an Intent or a Bundle as one Serializable, such as a channel's labels.
 */
public class SerializableMap<V> implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, V> map = new HashMap<String, V>();

    public SerializableMap() {
    }

    public SerializableMap(Map<String, V> map) {
        setMap(map);
    }

    public void setMap(Map<String, V> map) {
        this.map = map == null ? new HashMap<String, V>() : new HashMap<String, V>(map);
    }

    public Map<String, V> toMap() {
        return map;
    }
}
