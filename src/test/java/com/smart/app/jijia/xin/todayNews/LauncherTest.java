/*
 * Checks that Robolectric starts the app with MyApplication as its Application and that
 * MainActivity, once set up, has its fragment container.
 */
package com.smart.app.jijia.xin.todayNews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.smart.app.jijia.xin.todayNews.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsWithTheApplicationAndShowsItsContainer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragment_container));
    }
}
