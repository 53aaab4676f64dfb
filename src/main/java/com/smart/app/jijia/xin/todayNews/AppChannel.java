/*
 * Declares AppChannel, an empty interface with no members to implement.
 */
package com.smart.app.jijia.xin.todayNews;

public interface AppChannel {
}
