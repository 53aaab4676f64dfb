package com.smart.system.commonlib.data;

import java.util.HashMap;

/** A map of named values whose put chains. */
public class ParamsMap extends HashMap<String, Object> {

    @Override
    public ParamsMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
