package pureinfo;

import androidx.fragment.app.Fragment;

/**
 * The feed of simple mode. Until issue C's feed widget is in the build it is an empty page.
 */
public class InfoFragmentFactory {

    public static Fragment create() {
        return new Fragment();
    }
}
