/*
 * Immutable carrier of one key and value pair: both fields are set once in the constructor and are
 * only read back through the getters.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

/**
 * EventBus event asking MainActivity to write one data point: sendJson(key, value).
 */
public class SendJsonDateEvent {
    private final String key;
    private final Object value;

    public SendJsonDateEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
