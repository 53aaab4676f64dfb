package com.smart.system.commonlib.data;

import java.util.HashMap;

/**
 * A map of event parameters, built by chained puts.
 */
public class ParamsBuilder extends HashMap<String, Object> {

    @Override
    public ParamsBuilder put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
