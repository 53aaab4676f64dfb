package com.smart.system.commonlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Objects kept under a key for another screen, which finds them by the key that travels in its
 * intent or arguments.
 */
public class ObjectStore {

    private static final ObjectStore INSTANCE = new ObjectStore();

    private final Map<String, Object> objects = new HashMap<>();

    public static ObjectStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        objects.put(key, value);
    }

    /** Keeps the object under a new key and returns the key. */
    public String put(Object value) {
        String key = UUID.randomUUID().toString();
        put(key, value);
        return key;
    }

    public synchronized Object get(String key) {
        return objects.get(key);
    }

    /** The object under the key; with remove, the key is dropped as it is read. */
    public synchronized Object get(String key, boolean remove) {
        return remove ? objects.remove(key) : objects.get(key);
    }

    public synchronized void remove(String key) {
        objects.remove(key);
    }
}
