package timetick;

import com.smart.app.jijia.xin.todayNews.TimeChangedManager;

/** The minute tick under another name: TimeChangedManager. */
public class TimeTickObserver {

    public static TimeChangedManager getInstance() {
        return TimeChangedManager.getInstance();
    }

    public interface OnTimeChangedListener extends clock.ClockMonitor.Listener {
    }
}
