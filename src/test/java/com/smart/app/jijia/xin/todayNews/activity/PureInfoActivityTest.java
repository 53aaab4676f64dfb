package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Simple mode: closing it asks for consent; agreeing records it and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PureInfoActivityTest {

    private static Dialog shownDialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeRecordsConsentAndRestarts() {
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class).setup().get();
        shownDialog().findViewById(R.id.btnPositive).performClick();
        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("user_auth", false));
        assertEquals(10404003L, prefs.getLong("new_user_version_code", 0));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closeButtonAsksAndCancelLeavesItOpen() {
        Intent intent = new Intent(MyApplication.getContext(), PureInfoActivity.class)
                .putExtra("showDialogWhenCreate", false);
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        activity.findViewById(R.id.btnClose).performClick();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getBoolean("user_auth", false));
    }
}
