/*
 * Adapts TimeChangedManager's tick listener: getInstance returns TimeChangedManager's own
 * singleton, and Listener lets a class implement onTimeChanged alone.
 */
package clock;

import com.smart.app.jijia.xin.todayNews.TimeChangedManager;

/** The minute tick under another name: TimeChangedManager. */
public class ClockMonitor {

    public static TimeChangedManager getInstance() {
        return TimeChangedManager.getInstance();
    }

    public interface Listener extends TimeChangedManager.OnTimeChangedListener {
        void onTimeChanged();

        /**
         * Each tick is forwarded to onTimeChanged, so implementers need not write onTimeTick
         * themselves.
         */
        @Override
        default void onTimeTick() {
            onTimeChanged();
        }
    }
}
