/*
 * Builds the settings screen. onCreate sends every button to one onClick dispatcher, hides rows
 * whose remote config or preconditions are missing, binds preference-backed switches, and appends
 * one row per floating-ball widget. Each collected TextView's pixel size is divided by the current
 * font scale and stored at the same index in baseTextSizes, so onFontScaleChanged can rescale all
 * of them together. Turning a push switch on without notification permission queues a check in
 * pendingTasks and opens the system settings. onResume refreshes the notification tip and
 * subscription summary, then runs and clears that queue.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.usage.ActiveStatsReporter;

import device.DeviceId;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.app.jijia.xin.todayNews.AppConfig;
import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.databinding.AppActivitySettingBinding;
import com.smart.app.jijia.xin.todayNews.minors.MinorsModePopup;
import com.smart.app.jijia.xin.todayNews.minors.ReadMeActivity;
import com.smart.app.jijia.xin.todayNews.subscribe.SubscriptionsActivity;
import com.smart.app.jijia.xin.todayNews.ui.WxFeedbackDialogHelper;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.FloatBallsUiHelper;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.browser.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;
import com.smart.system.commonlib.push.NotificationHelper;
import com.smart.system.commonlib.push.PushConfig;
import com.smart.system.commonlib.push.PushManager;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.InfoStreamSettings;
import com.smart.app.jijia.xin.todayNews.ui.CustomDialog;
import com.smart.app.jijia.xin.todayNews.ui.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.smart.app.jijia.xin.todayNews.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.CfgDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permission.NotificationSettings;

import webview.WebViewOptions;

import util.LogUtil;
import com.smart.app.jijia.xin.todayNews.AppStoreCommentFactory;
import util.PrefsUtil;

import widget.WidgetHelper;
import widget.WidgetInfo;

import com.smart.system.commonlib.HandlerUtils;
import helper.LaunchStats;

public class SettingActivity extends BaseActivity implements InfoStreamSettings.OnFontScaleChangeListener, View.OnClickListener {
    private AppActivitySettingBinding binding;
    @Nullable
    private AppStoreCommentFactory.Comment marketJumper;

    /**
     * Kept in the same order as baseTextSizes; index i in one matches index i in the other.
     */
    private List<TextView> textViews = null;
    /**
     * Each entry is a text size at font scale 1. For example, 18px measured at scale 1.2 is stored
     * as 15.
     */
    private float[] baseTextSizes = null;
    /**
     * Checks queued while the user is away in the notification settings; onResume runs them once
     * and clears them.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    private void refreshPushStatus() {
        // The binding guard lets this run safely if it is ever called before setContentView.
        if (binding != null) {
            boolean isNoficationEnable = NotificationHelper.isNotificationEnabled(getActivity());
            if (isNoficationEnable) {
                binding.notificationSwitchTips.setVisibility(View.GONE);
            } else {
                binding.notificationSwitchTips.setVisibility(View.VISIBLE);
            }
            boolean bookMessage;
            PushConfig pushConfig = PushManager.getInstance().getConfig();
            // The summary reads as on when either the book or the message subscription is active.
            bookMessage = pushConfig.isSubscribed(PushConfig.SUBSCRIBE_BOOK) || pushConfig.isSubscribed(PushConfig.SUBSCRIBE_MESSAGE);
            binding.btnSubscribe.setSummary(bookMessage ? "已开启" : "未开启");
        }
    }

    private void launchQq(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when the QQ launch fails and the toast
        // shows.
        dialog.dismiss();
        if (!openQqChat(AppConfig.getCfg().getQqKey())) {
            Toast.makeText(SettingActivity.this, "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void onModeSelected(int selectedModeItemIndex) {
        // Only index 1 opens the read-me screen; every index, including the others, is reported.
        if (selectedModeItemIndex == 1) {
            ReadMeActivity.start(SettingActivity.this);
        }

        ActiveStatsReporter.reportMinorsModeDialog("setting", selectedModeItemIndex);
    }

    private void onBallItemClick(WidgetInfo widgetInfo, SettingItemSwitch settingItemSwitch, View v) {
        WidgetHelper.open(getActivity(), widgetInfo);
        // The report includes the ball switch's current checked state at the time of the click.
        ActiveStatsReporter.reportWidgetClick(widgetInfo, null, "setting", null, settingItemSwitch.getSwitch().isChecked());
    }


    private void openCustomerServiceWeb() {
        String url = AppConfig.getRemoteConfig().getConfig().getFeedbackUrl();

        String openId = DeviceId.get(this);
        // The id is cut to its first 6 characters; "abcdef123" becomes "abcdef", and a shorter id
        // is kept whole.
        if (openId.length() > 6) {
            openId = openId.substring(0, 6);
        }

        String nickname = "热心用户_" + openId;
        LogUtil.debug("SettingActivity", "openId:" + openId);
        String urlParams = "nickname=" + nickname +
                "&avatar=https://txc.qq.com/static/desktop/img/products/def-product-logo.png" +
                "&openid=" + openId;

        // The nickname, avatar and openid are sent as POST data to the configured feedback URL,
        // not appended to it.
        BrowserActivity.start(getActivity(),
                BrowserActivityParams.create().setUrl(url)
                        .setPostData(urlParams)
                        .setWebViewOptions(WebViewOptions.create(getContext())));
    }

    // Opens the WeChat customer service chat, or asks the user to install/upgrade WeChat.
    public static void openWxCustomerService(Context context, String appId, String corpId, String customerServiceUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Any reported support level below this fixed threshold gets the install-or-upgrade toast
        // instead of a request.
        if (wxSdkVersion >= 0x2800073A) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId; // 填写企业ID
            req.url = customerServiceUrl; // 填写客服URL
            api.sendReq(req);
        } else {
            Toast.makeText(context, "请先安装微信客户端或升级最新版本", Toast.LENGTH_LONG).show();
        }
    }

    boolean canJumpAppMarket() {
        // Checks run from cheapest to most costly: a missing jumper, then the launch count, then
        // the jumper's own availability test.
        if (marketJumper == null) {
            return false;
        }

        // In release builds, fewer than 10 launches hides the button (9 gives false, 10 goes on).
        // Debug builds skip this check.
        if (LaunchStats.getLaunchCount() < 10 && !LogUtil.isDebug()) {
            return false;
        }

        return marketJumper.isAvailable(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(getActivity())
                .statusBarColorInt(0xFFFFFFFF)
                .statusBarDarkFont(true)
                .navigationBarColorInt(0xFFF8F8F8)
                .init();
        LogUtil.debug("SettingActivity", "SettingActivity.onCreate savedInstanceState:" + savedInstanceState);
        binding = AppActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Every button uses this activity as its listener; onClick tells them apart by id or by
        // view identity.
        binding.btnBack.setOnClickListener(this);

        binding.btnMyCollection.setOnClickListener(this);
        binding.btnBrowseHistory.setOnClickListener(this);
        binding.btnFont.setOnClickListener(this);
        binding.btnParentalControlMode.setOnClickListener(this);

        binding.btnAbout.setOnClickListener(this);
        binding.btnJoinQQ.setOnClickListener(this);
        binding.btnFeedback.setOnClickListener(this);
        binding.btnWxCustomerService.setOnClickListener(this);
        binding.btnJumpAppMarket.setOnClickListener(this);
        binding.btnSubscribe.setOnClickListener(this);
        binding.notificationSwitchTips.setOnClickListener(this);

        // The order here sets the index of each entry in baseTextSizes. Views added later are
        // appended at the end.
        textViews = CommonUtils.newArrayList(
                binding.actionBarTitle,

                binding.btnMyCollection.getTitleTextView(),
                binding.btnBrowseHistory.getTitleTextView(),
                binding.btnFont.getTitleTextView(),
                binding.btnFont.getValueTextView(),

                binding.btnPersonalizedRecommendation.getTitleTextView(),
                binding.btnParentalControlMode.getTitleTextView(),
                binding.btnAbout.getTitleTextView(),
                binding.btnJoinQQ.getTitleTextView(),
                binding.btnWxCustomerService.getTitleTextView(),
                binding.btnJumpAppMarket.getTitleTextView(),
                binding.btnFeedback.getTitleTextView(),

                binding.btnPushNews.getTitleTextView(),
                binding.btnPushWeather.getTitleTextView(),
                binding.btnSubscribe.getValueTextView(),
                binding.btnSubscribe.getTitleTextView()
        );

        // 初始化字号
        float baseFontSize = InfoStreamSettings.getInstance().getFontScale(getActivity());
        // baseFontSize is also the divisor used at the end of onCreate to get each view's size at
        // scale 1.
        binding.btnFont.setValue(InfoStreamSettings.getInstance().getFontScaleName(baseFontSize));

        if (AppConfig.isSimpleMode(false)) {
            binding.btnMyCollection.setVisibility(View.GONE);
            binding.btnBrowseHistory.setVisibility(View.GONE);
        } else {
            binding.btnMyCollection.setVisibility(View.VISIBLE);
            binding.btnBrowseHistory.setVisibility(View.VISIBLE);
        }

        // Locale.ROOT keeps the lowercase form of the manufacturer name the same whatever the
        // device language is.
        marketJumper = AppStoreCommentFactory.createComment(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
        boolean showAppMarketButton = canJumpAppMarket();
        CfgDto cfgDto = AppConfig.getCfg();
        boolean showWxButton = !TextUtils.isEmpty(cfgDto.getWxCorpId()) && !TextUtils.isEmpty(cfgDto.getWxCustomerServiceUrl());
        // The QQ row needs both the group number and the key; the number is shown as the row
        // value, and the key is used when launching.
        boolean showQqButton = !TextUtils.isEmpty(cfgDto.getQq()) && !TextUtils.isEmpty(cfgDto.getQqKey());
        boolean showFeedbackButton = !TextUtils.isEmpty(cfgDto.getFeedbackUrl());

        if (showAppMarketButton) {
            binding.btnJumpAppMarket.setVisibility(View.VISIBLE);
        } else {
            binding.btnJumpAppMarket.setVisibility(View.GONE);
        }

        if (showWxButton) {
            binding.btnWxCustomerService.setVisibility(View.VISIBLE);
        } else {
            binding.btnWxCustomerService.setVisibility(View.GONE);
        }

        if (showQqButton) {
            binding.btnJoinQQ.setVisibility(View.VISIBLE);
            binding.btnJoinQQ.setValue("QQ:" + cfgDto.getQq());
        } else {
            binding.btnJoinQQ.setVisibility(View.GONE);
        }


        if (showFeedbackButton) {
            binding.btnFeedback.setVisibility(View.VISIBLE);
        } else {
            binding.btnFeedback.setVisibility(View.GONE);
        }

        // 点击立即开启下划线、颜色
        String text = "点击立即开启";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // The range 0 to 6 covers all six characters of text, so the whole tip is underlined,
        // coloured and bold.
        spanBuilder.setSpan(new UnderlineSpan(), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(0xFFFF672D), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvNotificationSwitchTips.setText(spanBuilder);

        // Defaults to on when no preference has been stored. Each toggle writes the preference and
        // tells the info stream.
        binding.btnPersonalizedRecommendation.getSwitch().setChecked(PrefsUtil.getBoolean("personalized_recommendation", true));
        binding.btnPersonalizedRecommendation.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.putBoolean("personalized_recommendation", isChecked);
                InfoStreamManager.setPersonalizedRecommendation(isChecked);
            }
        });

        if (AppConfig.isSimpleMode(false)) {
            binding.btnPushNews.setVisibility(View.GONE);
            binding.btnPushWeather.setVisibility(View.GONE);
        } else {
            binding.btnPushNews.setVisibility(View.VISIBLE);
            binding.btnPushWeather.setVisibility(View.VISIBLE);
        }

        PushConfig pushConfig = PushManager.getInstance().getConfig();
        // The switch starts on if either the local preference (default true) or the push config
        // flag is set.
        boolean isSettingPushNewsEnable = PrefsUtil.getBoolean("setting_push_news", true) || pushConfig.getBoolean("newsEnabled");
        binding.btnPushNews.getSwitch().setChecked(isSettingPushNewsEnable);
        binding.btnPushNews.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This runs before the tag check, so it also runs when onResume reverts the switch
                // to off.
                PushManager.getInstance().setNewsPushEnabled(isChecked);

                // A false tag marks a programmatic revert. Reading the tag also clears it, so only
                // that one change is skipped, and null or true are handled as user changes.
                Boolean toggleButtomTag = (Boolean) buttonView.getTag(R.id.toggle_button_tag);
                buttonView.setTag(R.id.toggle_button_tag, null);
                if (toggleButtomTag == null || toggleButtomTag) {
                    // Turning on without notification permission defers saving. The queued task
                    // runs in onResume after the user comes back from the system settings.
                    if (isChecked && !NotificationHelper.isNotificationEnabled(MyApplication.getContext())) {
                        // 点击开启，并且通知还没授权，所以需要先申请再去跟随权限回来
                        pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                if (NotificationHelper.isNotificationEnabled(MyApplication.getContext())) {
                                    pushConfig.putBoolean("newsEnabled", isChecked);
                                    PrefsUtil.putBoolean("setting_push_news", isChecked);
                                    pushConfig.scheduleSync("settings", 5000);
                                } else {
                                    // Permission is still missing, so the switch is turned back
                                    // off. The false tag set first keeps that change from queuing
                                    // another request.
                                    buttonView.setTag(R.id.toggle_button_tag, false);
                                    buttonView.setChecked(false);
                                }
                            }
                        });
                        NotificationSettings.open(getActivity(), 1101);
                    } else {
                        // Turning off, or turning on with permission already granted, saves
                        // immediately to both the push config and the preference.
                        pushConfig.putBoolean("newsEnabled", isChecked);
                        PrefsUtil.putBoolean("setting_push_news", isChecked);
                        pushConfig.scheduleSync("settings", 5000);
                    }
                }
            }
        });
        // Works like the news switch, except that no PushManager setter is called before the tag
        // check.
        boolean isSettingPushWeatherEnable = PrefsUtil.getBoolean("setting_push_weather", true) || pushConfig.getBoolean("weatherEnabled");
        binding.btnPushWeather.getSwitch().setChecked(isSettingPushWeatherEnable);
        binding.btnPushWeather.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Boolean toggleButtomTag = (Boolean) buttonView.getTag(R.id.toggle_button_tag);
                buttonView.setTag(R.id.toggle_button_tag, null);
                if (toggleButtomTag == null || toggleButtomTag) {
                    if (isChecked && !NotificationHelper.isNotificationEnabled(MyApplication.getContext())) {
                        // 点击开启，并且通知还没授权，所以需要先申请再去跟随权限回来
                        pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                if (NotificationHelper.isNotificationEnabled(MyApplication.getContext())) {
                                    pushConfig.putBoolean("weatherEnabled", isChecked);
                                    PrefsUtil.putBoolean("setting_push_weather", isChecked);
                                    pushConfig.scheduleSync("settings", 5000);
                                } else {
                                    buttonView.setTag(R.id.toggle_button_tag, false);
                                    buttonView.setChecked(false);
                                }
                            }
                        });
                        NotificationSettings.open(getActivity(), 1101);
                    } else {
                        pushConfig.putBoolean("weatherEnabled", isChecked);
                        PrefsUtil.putBoolean("setting_push_weather", isChecked);
                        pushConfig.scheduleSync("settings", 5000);
                    }
                }
            }
        });

        // There is no else branch, so when subscription is disabled the row keeps whatever
        // visibility the layout gives it.
        if(MyApplication.isSubscribeEnabled()) {
            binding.btnSubscribe.setVisibility(View.VISIBLE);
        }

        List<WidgetInfo> widgetInfos = AppConfig.getCfg().getWidgetInfos();
        // 准备一下数据
        WidgetHelper.prepare(getContext(), widgetInfos);
        // The ball switch and the widget rows are built only when the config lists at least one
        // widget.
        if (!HandlerUtils.isEmpty(widgetInfos)) {
            int padding12 = ViewUtils.dp2px(getContext(), 12);

            SettingItemSwitch setBallSwitch = new SettingItemSwitch(getContext(), null);
            setBallSwitch.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
            setBallSwitch.setPadding(padding12, padding12, padding12, padding12);
            setBallSwitch.setBackgroundResource(R.drawable.setting_item_bg);
            setBallSwitch.setTitle("在首页显示悬浮球");
            setBallSwitch.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(R.dimen.setting_item_title_size));
            // Defaults to shown. Toggling saves the preference, reports the change and updates the
            // floating balls immediately.
            boolean showBallWidget = PrefsUtil.getBoolean("ball_widget_enable", true);
            setBallSwitch.setChecked(showBallWidget);
            setBallSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtil.putBoolean("ball_widget_enable", isChecked);
                    ActiveStatsReporter.reportWidgetSwitchClick(isChecked);
                    FloatBallsUiHelper.getInstance().updateEnabled("onCheckedChanged", isChecked);
                }
            });
            binding.ballsCntr.addView(setBallSwitch, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textViews.add(setBallSwitch.getTitleTextView());

            for (int i = 0; i < widgetInfos.size(); i++) {
                WidgetInfo widgetInfo = widgetInfos.get(i);
                // Widgets not marked to show in settings get no row, but they still count toward
                // the non-empty check above.
                if (!WidgetHelper.isShowInSetting(widgetInfo)) {
                    continue;
                }

                SettingItem settingItem = new SettingItem(getContext(), null);
                settingItem.setSummary(widgetInfo.getName());
                settingItem.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources().getDimensionPixelSize(R.dimen.setting_item_title_size));
                settingItem.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
                settingItem.setPadding(padding12, padding12, padding12, padding12);
                settingItem.setBackgroundResource(R.drawable.setting_item_bg);
                // Each row passes the switch, so the click report includes whether balls are
                // currently enabled.
                settingItem.setOnClickListener(v -> onBallItemClick(widgetInfo, setBallSwitch, v));
                binding.ballsCntr.addView(settingItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Row titles are appended after the fixed views, which keeps their indexes in step
                // with baseTextSizes.
                textViews.add(settingItem.getTitleTextView());
            }
        }


        // This must run after every append to textViews; a view added later would have no base
        // size and would go past the array in onFontScaleChanged.
        baseTextSizes = new float[textViews.size()];
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = textViews.get(i);
            LogUtil.debug("SettingActivity", "tv:" + tv.getText() + " -> " + tv.getTextSize());
            baseTextSizes[i] = tv.getTextSize() / baseFontSize;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, because notification permission may have changed in the
        // system settings.
        refreshPushStatus();
        // Tasks run in the order they were queued; clearing afterwards makes each one run once.
        for (int i = 0; i < pendingTasks.size(); i++) {
            pendingTasks.get(i).run();
        }
        pendingTasks.clear();
    }

    public void showFeedbackDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder
                .setMessage("您有什么建议来QQ群和我们说说吧～")
                .setPositiveButton("启动QQ", (dialog, which) -> {
                    launchQq(dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public boolean openQqChat(String key) {
        Intent intent = new Intent();
        // The key is appended to the end of the encoded query in the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onWxServiceClick(View v) {
        // WeChat opens only from the feedback prompt's callback, and the config is read again at
        // that moment.
        WxFeedbackDialogHelper.showFeedbackDialog(getActivity(), new Callback<Void>() {
            @Override
            public void call(Void value) {
                CfgDto cfgDto = AppConfig.getCfg();
                openWxCustomerService(getActivity(), "WX_APP_ID_PLACEHOLDER", cfgDto.getWxCorpId(), cfgDto.getWxCustomerServiceUrl());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            goBack();
        } else if (id == R.id.btnMyCollection) {
            InfoStreamManager.getInstance().openMyCollection(this, "setting");
        } else if (id == R.id.btnBrowseHistory) {
            InfoStreamManager.getInstance().openBrowseHistory(this, "setting");
        } else if (id == R.id.btnFont) {
            showFontSizeDialog();
        } else if (id == R.id.btnParentalControlMode) {
            // The popup reports the chosen index back through onModeSelected.
            MinorsModePopup.show(this, false, index -> onModeSelected(index), binding.getRoot(), false);
        } else if (id == R.id.btnAbout) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.btnJoinQQ) {
            showFeedbackDialog();
        } else if (id == R.id.btnFeedback) {
            openCustomerServiceWeb();
        } else if (id == R.id.btnWxCustomerService) {
            onWxServiceClick(v);
        } else if (id == R.id.btnJumpAppMarket) {
            // The click is ignored when no jumper exists; the button is normally hidden in that
            // case.
            if (marketJumper != null) {
                marketJumper.launchComment(this);
            }
        }

        // These two rows are matched by view identity in a separate check that runs after the id
        // chain.
        if (v == binding.btnSubscribe) {
            SubscriptionsActivity.start(getActivity());
        } else if (binding.notificationSwitchTips == v) {
            // Opens the notification settings with request code 0, unlike the 1101 used by the
            // push switches.
            NotificationSettings.open(getActivity(), 0);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void goBack() {
        finish();
    }

    /**
     * 功能描述:设置字号
     */
    public void showFontSizeDialog() {
        // This activity is passed as the listener, so a new choice comes back through
        // onFontScaleChanged.
        InfoStreamSettings.getInstance().showFontSizeDialog(this, "setting", this);
    }

    @Override
    public void onFontScaleChanged(float scale) {
        // Relies on textViews and baseTextSizes having the same length, which onCreate sets up
        // after all rows are added.
        int size = textViews.size();
        for (int i = 0; i < size; i++) {
            TextView tv = textViews.get(i);
            // The stored base pixel size times the new scale, set in pixels: the screen is already
            // scaled, and its sp no longer scale linearly. For example, 15px at scale 1.2 gives 18px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSizes[i] * scale);
        }
        // The font row's value shows the name of the new scale, as onCreate does for the starting
        // one.
        binding.btnFont.setValue(InfoStreamSettings.getInstance().getFontScaleName(scale));
    }
}
