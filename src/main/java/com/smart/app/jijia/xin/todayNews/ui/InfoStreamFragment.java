/*
 * Hosts an info-stream view from the infostream library inside an AndroidX fragment. The
 * parameters arrive indirectly: the arguments Bundle carries only a string key, and onCreate uses
 * it to fetch the InfoStreamParams object from ObjectStore. onCreateView then builds the stream
 * view from the widget id and the settings-button flag, and calls create on it. The later
 * lifecycle callbacks (pause, resume, stop, destroy) are passed on to that view, and so is back
 * handling. The settings button in the stream launches a settings activity through an implicit
 * intent limited to this app's package.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.system.commonlib.DrawableUtil;
import com.smart.system.commonlib.ObjectStore;
import com.smart.system.infostream.InfoStreamConfig;
import com.smart.system.infostream.InfoStreamFactory;
import com.smart.system.infostream.InfoStreamListener;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.InfoStreamStyle;
import com.smart.system.infostream.InfoStreamView;

import stats.StatsUtils;
import util.LogUtil;

/**
 * 信息流AndroidX版本
 */
public class InfoStreamFragment extends Fragment {
    private InfoStreamParams params;
    private InfoStreamView streamView;
    private boolean visible = true;

    /**
     * Only the key goes into the arguments. The params object must already be stored in
     * ObjectStore under that key, as InfoStreamHolder does, or onCreate will find nothing.
     */
    public static InfoStreamFragment newInstance(String widgetParamsId) {
        InfoStreamFragment fragment = new InfoStreamFragment();
        Bundle args = new Bundle();
        args.putString("widgetParamsId", widgetParamsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 打开设置页面
     */
    private void openSettings() {
        Activity activity = getActivity();
        // Stores true under a fixed key in the info-stream manager before the settings screen is
        // started.
        InfoStreamManager.getInstance().putBoolean("dcf6ed2047ac1386482aec6a77fb7ad2", true);

        Intent intent = new Intent("com.smart.app.jijia.xin.todayNews.ACTION_START_SETTING_ACTIVITY");
        // Setting the package makes the implicit action resolve only to an activity inside this
        // app.
        intent.setPackage(activity.getPackageName());
        startActivity(intent);
        StatsUtils.onEvent(activity, "click_setting");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("MainFragment", "onCreate: ");
        
        // If the fragment was not built through newInstance there are no arguments, and params
        // stays null. onCreateView reads params without a check, so that path needs arguments to
        // be present.
        Bundle args = getArguments();
        if (args != null) {
            String widgetParamsId = args.getString("widgetParamsId");
            // The cast expects the stored object to be an InfoStreamParams. A removed key, for
            // example after InfoStreamHolder.release, yields no params.
            params = (InfoStreamParams) ObjectStore.getInstance().get(widgetParamsId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("MainFragment", "onCreateView: ");
        // Builds the stream with the title bar and search bar hidden and four items preloaded.
        // Tabs are pinned to the top with an indicator and no divider, and selected tabs are white
        // and bold. The settings button is shown only when params.isVisible() is true, and a click
        // on it calls openSettings.
        streamView = InfoStreamFactory.getInstance().createView(getActivity(), InfoStreamConfig.create()
                .setShowTitleBar(false)
                .setWidgetId(params.getWidgetId())
                .setShowSearchBar(false)
                .setPreloadCount(4)
                .setStyle(InfoStreamStyle.create()
                        .setTitleBarBackground(DrawableUtil.getGradientDrawable(MyApplication.getContext(), 0, new int[]{0xFFE0432D, 0xFFE86A44}, GradientDrawable.LINEAR_GRADIENT, Color.WHITE))
                        .setTabTextColor(0x99FFFFFF)
                        .setTabSelectedTextColor(Color.WHITE)
                        .setTabTextBold(false)
                        .setTabSelectedTextBold(true)
                        .setGravity(Gravity.TOP)
                        .setShowDivider(false)
                        .setShowIndicator(true)
                        .setTabSelectedScale(1.0f)
                        .setTabTextSize(TypedValue.COMPLEX_UNIT_SP, 19.2f)
                        .setShowSettingsButton(params.isVisible()))
                .setListener(new InfoStreamListener() {
                    @Override
                    public void onSettingsClick() {
                        openSettings();
                    }
                }));

        // create must run before the view is returned; getView hands back the root that the
        // fragment displays.
        streamView.create();

        return streamView.getView();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("MainFragment", "onDestroy: ");
        // The stream view is null when onCreateView never ran, for example if the fragment was
        // created but never shown, so every lifecycle forward checks for it first.
        if (streamView != null) {
            streamView.destroy();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("MainFragment", "onPause: ");
        visible = false;
        if (streamView != null) {
            streamView.pause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("MainFragment", "onResume: ");
        if (streamView != null) {
            streamView.resume();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("MainFragment", "onStop: ");
        visible = false;
        if (streamView != null) {
            streamView.stop();
        }
    }

    /**
     * Passes afterSuper through unchanged and returns whatever the stream view reports. It returns
     * false when no view has been created yet.
     */
    public boolean handleBack(boolean afterSuper) {
        if (streamView != null) {
            return streamView.onBackPressed(afterSuper);
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
