package drawwidget;

import android.view.View;

/** The short-video page's widget, as the activity that hosts it drives it. */
public interface DrawWidgetView {

    View getView();

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    /** Whether the widget took the Back press. */
    boolean onBackPressed();

    void setDrawWidgetViewCallback(DrawWidgetViewCallback callback);
}
