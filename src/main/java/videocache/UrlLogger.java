/*
 * Counts the requests for a URL and keeps their times with the newest first.
 */
package videocache;

import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;

public class UrlLogger {
    private int reqCount = 0;
    private ArrayList<Long> reqTimes = new ArrayList<>();

    public UrlLogger(String url) {
    }

    public void addRequestTime(long time) {
        // Inserting at index 0 keeps the newest time first: after adding 10 and then 20,
        // getReqTime(0) is 20 and getReqTime(1) is 10.
        reqTimes.add(0, time);
        reqCount += 1;
    }

    public int getReqCount() {
        return reqCount;
    }

    public Long getReqTime(int index) {
        return CommonUtils.getItem(reqTimes, index);
    }

    @Override
    public String toString() {
        return "UrlLogger{" +
                "reqCount=" + reqCount +
                ", mReqTimes=" + reqTimes +
                '}';
    }
}
