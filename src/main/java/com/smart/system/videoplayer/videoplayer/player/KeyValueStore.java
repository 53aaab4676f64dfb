/*
 * Abstract contract for reading and storing long values by string key.
 */
package com.smart.system.videoplayer.videoplayer.player;

public abstract class KeyValueStore {
    public abstract  long getLong(String key);

    public abstract void putLong(String key, long value);
}
