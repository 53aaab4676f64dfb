/*
 * Carries the widget id, the settings-button visibility flag and a callback to the info-stream
 * fragment. Each setter returns this so calls can be chained after create(). visible is false
 * unless set.
 */
package com.smart.app.jijia.xin.todayNews.ui;

public class InfoStreamParams {
    String widgetId;
    Callback callback;
    boolean visible;

    public static InfoStreamParams create() {
        return new InfoStreamParams();
    }

    public String getWidgetId() {
        return widgetId;
    }

    public boolean isVisible() {
        return visible;
    }

    public InfoStreamParams setCallback(Callback value) {
        this.callback = value;
        return this;
    }

    public InfoStreamParams setWidgetId(String value) {
        this.widgetId = value;
        return this;
    }

    public InfoStreamParams setVisible(boolean value) {
        this.visible = value;
        return this;
    }

    public interface Callback {

    }
}
