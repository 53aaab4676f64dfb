package pureinfo;

import androidx.fragment.app.Fragment;

import com.smart.app.jijia.xin.todayNews.ui.MainFragment;

/**
 * The simple mode's name for the feed: the same widget in MainFragment, without the settings
 * button.
 */
public class InfoFragmentFactory {

    public static Fragment create() {
        return MainFragment.newInstance(null, false);
    }
}
