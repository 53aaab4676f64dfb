package helper;

import util.PrefsUtil;

/** How many times the app has started; MyApplication counts each start. */
public class LaunchStats {

    public static void onLaunch() {
        PrefsUtil.putInt("launch_count", getLaunchCount() + 1);
    }

    public static int getLaunchCount() {
        return PrefsUtil.getInt("launch_count", 0);
    }
}
