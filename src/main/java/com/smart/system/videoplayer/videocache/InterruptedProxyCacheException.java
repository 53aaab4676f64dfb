/*
 * Proxy cache failure with a message and cause; catching ProxyCacheException also catches it.
 */
package com.smart.system.videoplayer.videocache;

public class InterruptedProxyCacheException extends ProxyCacheException {

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
