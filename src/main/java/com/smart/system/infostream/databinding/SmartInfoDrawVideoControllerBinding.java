/*
 * Collects the views of a short-video item after they are inflated into an existing parent, so the
 * binding's root is that parent rather than the layout's own top view. The constructor looks up
 * every field once by id with findViewById, starting from the parent. Portrait and landscape each
 * get their own player container, thumb and loading bar, and there are two pairs of play-time
 * texts.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.module.draw.view.DrawTitleTextView;
import com.smart.system.infostream.module.draw.view.LocalRefreshTextView;

/**
 * Binding for a short-video page's item, whose views are inflated straight into the item view. The
 * root is that parent.
 */
public final class SmartInfoDrawVideoControllerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout videoPlayerContainerPortrait;

  @NonNull
  public final ImageView thumbPortrait;

  @NonNull
  public final FrameLayout landscapeVpPanel;

  @NonNull
  public final FrameLayout videoPlayerContainerLandscape;

  @NonNull
  public final ImageView thumbLandscape;

  @NonNull
  public final ProgressBar loadingLandscape;

  @NonNull
  public final ProgressBar loadingPortrait;

  @NonNull
  public final FrameLayout barrageAdsContainer;

  @NonNull
  public final FrameLayout fastForwardContainer;

  @NonNull
  public final LinearLayout portraitPlayTimeArea;

  @NonNull
  public final LocalRefreshTextView tvCurPlayTime2;

  @NonNull
  public final LocalRefreshTextView tvTotalTime2;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final CardView adViewContainer;

  @NonNull
  public final LinearLayout area1;

  @NonNull
  public final ImageView comBoxAvatar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView btnRelated;

  @NonNull
  public final TextView btnUiDebug;

  @NonNull
  public final LinearLayout titlePanel;

  @NonNull
  public final DrawTitleTextView tvTitle;

  @NonNull
  public final LocalRefreshTextView tvCurPlayTime;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LocalRefreshTextView tvTotalTime;

  @NonNull
  public final TextView btnFullScreen;

  /**
   * Each lookup runs once here, so views added under the root later are not picked up, and an id
   * absent from the tree leaves its field null.
   */
  private SmartInfoDrawVideoControllerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    videoPlayerContainerPortrait = rootView.findViewById(R.id.videoPlayerContainerPortrait);
    thumbPortrait = rootView.findViewById(R.id.thumbPortrait);
    landscapeVpPanel = rootView.findViewById(R.id.landscapeVpPanel);
    videoPlayerContainerLandscape = rootView.findViewById(R.id.videoPlayerContainerLandscape);
    thumbLandscape = rootView.findViewById(R.id.thumbLandscape);
    loadingLandscape = rootView.findViewById(R.id.loadingLandscape);
    loadingPortrait = rootView.findViewById(R.id.loadingPortrait);
    barrageAdsContainer = rootView.findViewById(R.id.barrageAdsContainer);
    fastForwardContainer = rootView.findViewById(R.id.fastForwardContainer);
    portraitPlayTimeArea = rootView.findViewById(R.id.portraitPlayTimeArea);
    // A second pair of play-time views, separate from tvCurPlayTime and tvTotalTime.
    tvCurPlayTime2 = rootView.findViewById(R.id.tvCurPlayTime2);
    tvTotalTime2 = rootView.findViewById(R.id.tvTotalTime2);
    bottomPanel = rootView.findViewById(R.id.bottomPanel);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    area1 = rootView.findViewById(R.id.area1);
    comBoxAvatar = rootView.findViewById(R.id.comBoxAvatar);
    tvAuthor = rootView.findViewById(R.id.tvAuthor);
    btnRelated = rootView.findViewById(R.id.btnRelated);
    btnUiDebug = rootView.findViewById(R.id.btnUiDebug);
    titlePanel = rootView.findViewById(R.id.titlePanel);
    tvTitle = rootView.findViewById(R.id.tvTitle);
    tvCurPlayTime = rootView.findViewById(R.id.tvCurPlayTime);
    seekBar = rootView.findViewById(R.id.seekBar);
    tvTotalTime = rootView.findViewById(R.id.tvTotalTime);
    btnFullScreen = rootView.findViewById(R.id.btnFullScreen);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoDrawVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent because parent is non-null;
    // its return value is not used, since bind takes parent itself as the root.
    inflater.inflate(R.layout.smart_info_draw_video_controller, parent);
    // Lookups start from parent, so each id must be unique within the parent for its field to get
    // the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static SmartInfoDrawVideoControllerBinding bind(@NonNull View rootView) {
    // Wraps any view without inflating or checking, which fits a parent that already holds the
    // inflated layout.
    return new SmartInfoDrawVideoControllerBinding(rootView);
  }
}
