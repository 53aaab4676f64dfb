package com.smart.system.infostream;

import android.view.View;

/**
 * The news feed widget, as its host fragment drives it.
 */
public interface ISmartInfoWidget {

    View getView();

    void pause();

    void resume();

    void stop();

    void destroy();

    /** Returns true when the widget handled the back press. */
    boolean onBackPressed(boolean onBackHome);
}
