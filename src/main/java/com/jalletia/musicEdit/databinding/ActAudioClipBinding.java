/*
 * Connects the audio clip screen layout to typed fields. inflate turns the layout resource into a
 * view tree, and bind looks up eighteen child views by ID and stores them in final fields next to
 * the LinearLayout root. Callers either inflate through this class or pass an already inflated
 * root to bind. Both paths end in bind, so a layout missing any listed ID fails at once with a
 * NullPointerException naming that resource, instead of failing later when a field is used.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.AudioSettingView;
import com.jalletia.musicEdit.view.HmsAudioRangeView;

public final class ActAudioClipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HmsAudioRangeView audioRangeView;

  @NonNull
  public final AudioSettingView audioSettingView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView tvChooseDuration;

  @NonNull
  public final TextView tvCurentPlay;

  @NonNull
  public final TextView tvEndClip;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvStartClip;

  @NonNull
  public final TextView tvStartTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActAudioClipBinding(@NonNull LinearLayout rootView,
      @NonNull HmsAudioRangeView audioRangeView, @NonNull AudioSettingView audioSettingView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivListen, @NonNull LinearLayout llBottom, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDel, @NonNull LinearLayout llSave,
      @NonNull TextView tvChooseDuration, @NonNull TextView tvCurentPlay,
      @NonNull TextView tvEndClip, @NonNull TextView tvEndTitle, @NonNull TextView tvName,
      @NonNull TextView tvSelectTitle, @NonNull TextView tvStartClip,
      @NonNull TextView tvStartTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioRangeView = audioRangeView;
    this.audioSettingView = audioSettingView;
    this.bannerContainer = bannerContainer;
    this.ivBack = ivBack;
    this.ivListen = ivListen;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.llDel = llDel;
    this.llSave = llSave;
    this.tvChooseDuration = tvChooseDuration;
    this.tvCurentPlay = tvCurentPlay;
    this.tvEndClip = tvEndClip;
    this.tvEndTitle = tvEndTitle;
    this.tvName = tvName;
    this.tvSelectTitle = tvSelectTitle;
    this.tvStartClip = tvStartClip;
    this.tvStartTitle = tvStartTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActAudioClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAudioClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout's
    // own root and not the parent. The parent still supplies layout params, and the root is added
    // by hand below.
    View root = inflater.inflate(R.layout.act_audio_clip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAudioClipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path while
    // id still holds the missing ID. For example, if ll_del is absent, id equals R.id.ll_del when
    // control leaves the block.
    missingId: {
      id = R.id.audioRangeView;
      HmsAudioRangeView audioRangeView = rootView.findViewById(id);
      if (audioRangeView == null) {
        break missingId;
      }

      id = R.id.audioSettingView;
      AudioSettingView audioSettingView = rootView.findViewById(id);
      if (audioSettingView == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = rootView.findViewById(id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.tv_choose_duration;
      TextView tvChooseDuration = rootView.findViewById(id);
      if (tvChooseDuration == null) {
        break missingId;
      }

      id = R.id.tv_curent_play;
      TextView tvCurentPlay = rootView.findViewById(id);
      if (tvCurentPlay == null) {
        break missingId;
      }

      id = R.id.tv_end_clip;
      TextView tvEndClip = rootView.findViewById(id);
      if (tvEndClip == null) {
        break missingId;
      }

      id = R.id.tvEndTitle;
      TextView tvEndTitle = rootView.findViewById(id);
      if (tvEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      TextView tvSelectTitle = rootView.findViewById(id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_clip;
      TextView tvStartClip = rootView.findViewById(id);
      if (tvStartClip == null) {
        break missingId;
      }

      id = R.id.tvStartTitle;
      TextView tvStartTitle = rootView.findViewById(id);
      if (tvStartTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here, after all eighteen lookups have succeeded.
      return new ActAudioClipBinding((LinearLayout) rootView, audioRangeView, audioSettingView,
          bannerContainer, ivBack, ivListen, llBottom, llContent, llDel, llSave, tvChooseDuration,
          tvCurentPlay, tvEndClip, tvEndTitle, tvName, tvSelectTitle, tvStartClip, tvStartTitle,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its name in the form package:id/entry, so the
    // message ends in something like id/ll_del rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
