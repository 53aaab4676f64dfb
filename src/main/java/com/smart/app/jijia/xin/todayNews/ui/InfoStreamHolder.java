/*
 * Ties an InfoStreamParams object to a new InfoStreamFragment by storing the params in ObjectStore
 * under a generated key and passing only that key to the fragment. release removes the entry, so
 * it should be called only after the fragment has read its params in onCreate.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smart.system.commonlib.ObjectStore;

public class InfoStreamHolder {
    private final String key;
    private InfoStreamParams params;
    private InfoStreamFragment fragment;

    public InfoStreamHolder(InfoStreamParams params) {
        this.params = params;
        // The key joins a generated view id with the current time: id 12 at time 3456 gives
        // "123456".
        key = String.valueOf(View.generateViewId()) + System.currentTimeMillis();
        ObjectStore.getInstance().put(key, params);

        fragment = InfoStreamFragment.newInstance(key);
    }

    public void release() {
        ObjectStore.getInstance().remove(key);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean handleBack(boolean afterSuper) {
        if (fragment != null) {
            return fragment.handleBack(afterSuper);
        }

        return false;
    }
}
