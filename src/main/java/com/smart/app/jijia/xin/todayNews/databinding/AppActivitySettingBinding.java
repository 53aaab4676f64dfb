/*
 * Binds the settings screen layout to typed view fields. inflate builds
 * R.layout.app_activity_setting and hands its root to bind. bind looks up 21 child views by id in
 * a fixed order and, only when all are found, passes them with the root to the private
 * constructor. The first id not found stops the lookups and raises a NullPointerException that
 * names that id's resource, so no binding is ever built with a null field.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.uikit.setting.SettingGroup;
import com.smart.app.jijia.xin.todayNews.ui.SettingItem;
import com.smart.system.uikit.setting.SettingItem2;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.smart.app.jijia.xin.todayNews.R;

public final class AppActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root object here and to the public rootView
   * field, so both always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final FrameLayout actionbar;

  @NonNull
  public final SettingGroup ballsCntr;

  @NonNull
  public final SettingItem btnAbout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final SettingItem btnBrowseHistory;

  @NonNull
  public final SettingItem btnFeedback;

  @NonNull
  public final SettingItem btnFont;

  @NonNull
  public final SettingItem btnJoinQQ;

  @NonNull
  public final SettingItem btnJumpAppMarket;

  @NonNull
  public final SettingItem btnMyCollection;

  @NonNull
  public final SettingItem btnParentalControlMode;

  @NonNull
  public final SettingItemSwitch btnPersonalizedRecommendation;

  @NonNull
  public final SettingItemSwitch btnPushNews;

  @NonNull
  public final SettingItemSwitch btnPushWeather;

  @NonNull
  public final SettingItem2 btnSubscribe;

  @NonNull
  public final SettingItem btnWxCustomerService;

  @NonNull
  public final SettingGroup group3;

  @NonNull
  public final LinearLayout notificationSwitchTips;

  /**
   * Also the layout root, not a child: bind fills it with rootViewLayout, the same RelativeLayout
   * it passes as rootView_, so this field and getRoot() are identical.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvBeiAn;

  @NonNull
  public final TextView tvNotificationSwitchTips;

  /**
   * Private, so bind is the only path to an instance, and bind reaches this call only after every
   * lookup has returned non-null.
   */
  private AppActivitySettingBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView actionBarTitle, @NonNull FrameLayout actionbar,
      @NonNull SettingGroup ballsCntr, @NonNull SettingItem btnAbout, @NonNull ImageButton btnBack,
      @NonNull SettingItem btnBrowseHistory, @NonNull SettingItem btnFeedback,
      @NonNull SettingItem btnFont, @NonNull SettingItem btnJoinQQ,
      @NonNull SettingItem btnJumpAppMarket, @NonNull SettingItem btnMyCollection,
      @NonNull SettingItem btnParentalControlMode,
      @NonNull SettingItemSwitch btnPersonalizedRecommendation,
      @NonNull SettingItemSwitch btnPushNews, @NonNull SettingItemSwitch btnPushWeather,
      @NonNull SettingItem2 btnSubscribe, @NonNull SettingItem btnWxCustomerService,
      @NonNull SettingGroup group3, @NonNull LinearLayout notificationSwitchTips,
      @NonNull RelativeLayout rootView, @NonNull TextView tvBeiAn,
      @NonNull TextView tvNotificationSwitchTips) {
    this.rootView_ = rootView_;
    this.actionBarTitle = actionBarTitle;
    this.actionbar = actionbar;
    this.ballsCntr = ballsCntr;
    this.btnAbout = btnAbout;
    this.btnBack = btnBack;
    this.btnBrowseHistory = btnBrowseHistory;
    this.btnFeedback = btnFeedback;
    this.btnFont = btnFont;
    this.btnJoinQQ = btnJoinQQ;
    this.btnJumpAppMarket = btnJumpAppMarket;
    this.btnMyCollection = btnMyCollection;
    this.btnParentalControlMode = btnParentalControlMode;
    this.btnPersonalizedRecommendation = btnPersonalizedRecommendation;
    this.btnPushNews = btnPushNews;
    this.btnPushWeather = btnPushWeather;
    this.btnSubscribe = btnSubscribe;
    this.btnWxCustomerService = btnWxCustomerService;
    this.group3 = group3;
    this.notificationSwitchTips = notificationSwitchTips;
    this.rootView = rootView;
    this.tvBeiAn = tvBeiAn;
    this.tvNotificationSwitchTips = tvNotificationSwitchTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AppActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no layout params from a
    // parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attaching is wanted; a non-null parent
    // still lets it build layout params for the root from the layout's attributes, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.app_activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent at this point, so if bind throws for a missing view the root
    // stays attached.
    return bind(root);
  }

  @NonNull
  public static AppActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that failed;
    // for example, if btnFont and btnJoinQQ are both absent, the loop stops at btnFont and only
    // that name is reported.
    missingId: {
      id = R.id.actionBarTitle;
      // The lookup is generic and the assignment casts the result, so a view with this id but
      // another class throws ClassCastException here rather than breaking out.
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.actionbar;
      FrameLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.ballsCntr;
      SettingGroup ballsCntr = ViewBindings.findChildViewById(rootView, id);
      if (ballsCntr == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      SettingItem btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBrowseHistory;
      SettingItem btnBrowseHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseHistory == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      SettingItem btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnFont;
      SettingItem btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btnJoinQQ;
      SettingItem btnJoinQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinQQ == null) {
        break missingId;
      }

      id = R.id.btnJumpAppMarket;
      SettingItem btnJumpAppMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpAppMarket == null) {
        break missingId;
      }

      id = R.id.btnMyCollection;
      SettingItem btnMyCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnMyCollection == null) {
        break missingId;
      }

      id = R.id.btnParentalControlMode;
      SettingItem btnParentalControlMode = ViewBindings.findChildViewById(rootView, id);
      if (btnParentalControlMode == null) {
        break missingId;
      }

      id = R.id.btnPersonalizedRecommendation;
      SettingItemSwitch btnPersonalizedRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalizedRecommendation == null) {
        break missingId;
      }

      id = R.id.btnPushNews;
      SettingItemSwitch btnPushNews = ViewBindings.findChildViewById(rootView, id);
      if (btnPushNews == null) {
        break missingId;
      }

      id = R.id.btnPushWeather;
      SettingItemSwitch btnPushWeather = ViewBindings.findChildViewById(rootView, id);
      if (btnPushWeather == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      SettingItem2 btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnWxCustomerService;
      SettingItem btnWxCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnWxCustomerService == null) {
        break missingId;
      }

      id = R.id.group3;
      SettingGroup group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.notificationSwitchTips;
      LinearLayout notificationSwitchTips = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchTips == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup, because findChildViewById searches only the
      // root's descendants; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootViewLayout = (RelativeLayout) rootView;

      id = R.id.tvBeiAn;
      TextView tvBeiAn = ViewBindings.findChildViewById(rootView, id);
      if (tvBeiAn == null) {
        break missingId;
      }

      id = R.id.tvNotificationSwitchTips;
      TextView tvNotificationSwitchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSwitchTips == null) {
        break missingId;
      }

      // The root is passed twice, once as the private getRoot value and once as the public
      // rootView field.
      return new AppActivitySettingBinding((RelativeLayout) rootView, actionBarTitle, actionbar,
          ballsCntr, btnAbout, btnBack, btnBrowseHistory, btnFeedback, btnFont, btnJoinQQ,
          btnJumpAppMarket, btnMyCollection, btnParentalControlMode, btnPersonalizedRecommendation,
          btnPushNews, btnPushWeather, btnSubscribe, btnWxCustomerService, group3,
          notificationSwitchTips, rootViewLayout, tvBeiAn, tvNotificationSwitchTips);
    }
    // getResourceName returns the full "package:id/name" form, so the message names the layout id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
