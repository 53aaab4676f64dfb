/*
 * Checked exception for proxy cache failures, built from a message alone or with a wrapped cause.
 */
package com.smart.system.videoplayer.videocache;

/**
 * Common proxy cache exception.
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String detailMessage) {
        super(detailMessage);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
