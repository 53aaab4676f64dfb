package com.smart.system.commonlib;

/** The app context under another name: ContextHolder. */
public class AppContextHolder extends ContextHolder {
}
