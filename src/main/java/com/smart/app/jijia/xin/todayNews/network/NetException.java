package com.smart.app.jijia.xin.todayNews.network;

/** A request to the app's server that failed: no answer, an error status or an unreadable body. */
public class NetException extends Exception {
    public NetException(String message, Throwable cause) {
        super(message, cause);
    }
}
