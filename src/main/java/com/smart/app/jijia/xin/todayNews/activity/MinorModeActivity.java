/*
 * Shows the minors-mode screen, which switches between a rest notice and an embedded info-stream
 * fragment by the hour of day. updateUiByTime picks the state. It runs once in onCreate and again
 * on each ClockMonitor time-change callback, and it adds or removes the fragment only when the
 * state flips. The quit button opens the quit-minors screen and finishes this one. The clock
 * listener registered in onCreate is removed in onDestroy, which also releases any fragment still
 * held.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.usage.ActiveStatsReporter;

import clock.ClockMonitor;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.databinding.ActivityMinorModeBinding;
import com.smart.app.jijia.xin.todayNews.minors.QuitMinorsModeActivity;
import com.smart.app.jijia.xin.todayNews.ui.BaseUiItem;
import com.smart.app.jijia.xin.todayNews.ui.InfoStreamHolder;
import com.smart.app.jijia.xin.todayNews.ui.InfoStreamParams;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.Calendar;

import util.LogUtil;

import helper.ServerTime;

public class MinorModeActivity extends BaseActivity {
    private ActivityMinorModeBinding binding;
    /**
     * Non-null only while the content state is shown; updateUiByTime checks it to decide whether a
     * fragment transaction is needed.
     */
    private InfoStreamHolder minorsFragment;

    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate registered.
     */
    private ClockMonitor.Listener listener;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MinorModeActivity.class);
        activity.startActivity(intent);
        // Passing 0, 0 turns off both the enter and exit transition animations.
        activity.overridePendingTransition(0, 0);
    }

    private void updateUiByTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTime.currentTimeMillis());

        // Debug builds read the device clock instead of server time, so the rest window can be
        // tested by changing the local time.
        if (LogUtil.isDebug()) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtil.debugFormat(TAG, "updateMinorModeUiByTime hourOfDay[%d]", hour);
        // The rest window is hours 22, 23 and 0 through 6, that is 22:00 to 06:59. At 06:59 the
        // hour is 6 and the notice shows; at 07:00 the content returns.
        if (hour <= 6 || hour >= 22) {
            binding.errorView.showError("休息的时间到了!", R.drawable.minors_mode_rest, null);
            if (minorsFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(minorsFragment.getFragment())
                        .commitAllowingStateLoss();
                // After removing it, the fragment is released and the field is cleared, so the
                // next daytime call builds a fresh holder.
                minorsFragment.release();
                minorsFragment = null;
            }
        } else {
            // This guard stops repeated daytime clock callbacks from rebuilding an existing
            // fragment.
            if (minorsFragment == null) {
                minorsFragment = new InfoStreamHolder(InfoStreamParams.create()
                        .setWidgetId("d0fc33670669e4ed25db34fa1ed3ab3d"));
                getSupportFragmentManager().beginTransaction()
                        .replace(binding.minorsModeFgCntr.getId(), minorsFragment.getFragment(), "MINORS")
                        .commitAllowingStateLoss();
            }
            binding.errorView.hide();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the base class restores from the bundle only after this
        // call has processed it.
        CommonUtils.removeFragmentsState(savedInstanceState);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(getActivity())
                .statusBarColorInt(0xFFF2F2F2)
                .statusBarDarkFont(true)
                .navigationBarColorInt(0xFFFFFFFF)
                .init();
        binding = ActivityMinorModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewUtils.setRoundRectBackground(binding.btnQuitMinorsMode, Integer.MAX_VALUE, 0xFFE6E6E6, Color.WHITE, Color.WHITE);

        binding.btnQuitMinorsMode.setOnClickListener(new BaseUiItem() {
            @Override
            public void onClickView(View v) {
                QuitMinorsModeActivity.start(getActivity());
                ActiveStatsReporter.reportMinorsModeBtnClick("quit_minors_mode");
                finish();
            }
        });

        updateUiByTime();
        listener = new ClockMonitor.Listener() {
            @Override
            public void onTimeChanged() {
                updateUiByTime();
            }
        };
        ClockMonitor.getInstance().addListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClockMonitor.getInstance().removeListener(listener);
        if (minorsFragment != null) {
            minorsFragment.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Applied after super has written the bundle, matching the same call at the top of
        // onCreate.
        CommonUtils.removeFragmentsState(outState);
    }
}
