package drawwidget;

/** What the short-video widget asks of its host. */
public interface DrawWidgetViewCallback {

    /** The widget's close was tapped; returns whether the host closed. */
    boolean onClose();
}
