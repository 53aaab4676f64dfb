package helper;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on, unless it comes within half a second of the last one handed on. */
public class ThrottleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL;

    public ThrottleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
