package com.smart.app.jijia.xin.todayNews.minors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.activity.MinorModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The teen mode popup's choices, and the read-me screen that starts teen mode. */
@RunWith(RobolectricTestRunner.class)
public class MinorsModePopupTest {

    private final List<Integer> chosen = new ArrayList<>();

    private PopupWindow show(Activity host) {
        MinorsModePopup.show(host, false, chosen::add, host.getWindow().getDecorView(), false);
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void eachChoiceClosesThePopupWithItsIndex() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ids = {R.id.btnClose, R.id.tvStartMinorsMode, R.id.btnGet, R.id.btnNotPrompt};
        for (int id : ids) {
            PopupWindow popup = show(host);
            popup.getContentView().findViewById(id).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals(List.of(0, 1, 2, 3), chosen);
    }

    @Test
    public void readMeButtonStartsTeenMode() {
        ReadMeActivity readMe = Robolectric.buildActivity(ReadMeActivity.class).setup().get();
        readMe.findViewById(R.id.btnMinorsModeSwitch).performClick();
        assertTrue(readMe.isFinishing());
        Intent next = shadowOf(readMe).getNextStartedActivity();
        assertEquals(MinorModeActivity.class.getName(), next.getComponent().getClassName());
    }
}
