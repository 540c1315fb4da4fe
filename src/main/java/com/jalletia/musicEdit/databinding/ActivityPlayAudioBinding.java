/*
 * Gives the audio playback screen typed access to the views of R.layout.activity_play_audio,
 * rooted at a LinearLayout. Inflation feeds bind, which resolves each required id and throws
 * before any binding exists if one is missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * The ids iv_back, bannerContainer, toolbar and tv_title also appear in the settings binding. Each
 * bind searches only its own root, so the shared names do not clash.
 */
public final class ActivityPlayAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout that bind only checks for presence; what is placed inside it is left to the code
   * using the binding.
   */
  @NonNull
  public final FrameLayout audioPlayFrg;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView clipTv;

  @NonNull
  public final TextView formatTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView mixTv;

  @NonNull
  public final TextView ringSettingTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView spliceTv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; the only caller is bind, after every argument has been checked for null.
   */
  private ActivityPlayAudioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayFrg, @NonNull FrameLayout bannerContainer,
      @NonNull TextView clipTv, @NonNull TextView formatTv, @NonNull ImageView ivBack,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llSave, @NonNull TextView mixTv,
      @NonNull TextView ringSettingTv, @NonNull TextView shareTv, @NonNull TextView speedTv,
      @NonNull TextView spliceTv, @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioPlayFrg = audioPlayFrg;
    this.bannerContainer = bannerContainer;
    this.clipTv = clipTv;
    this.formatTv = formatTv;
    this.ivBack = ivBack;
    this.llEdit = llEdit;
    this.llSave = llSave;
    this.mixTv = mixTv;
    this.ringSettingTv = ringSettingTv;
    this.shareTv = shareTv;
    this.speedTv = speedTv;
    this.spliceTv = spliceTv;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; parent is passed only so
    // its layout params can be applied.
    View root = inflater.inflate(R.layout.activity_play_audio, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayAudioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Checks run in field order from audioPlayFrg to tv_title. If both clipTv and speedTv are
    // absent, the exception names clipTv.
    missingId: {
      id = R.id.audioPlayFrg;
      FrameLayout audioPlayFrg = rootView.findViewById(id);
      if (audioPlayFrg == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clipTv;
      TextView clipTv = rootView.findViewById(id);
      if (clipTv == null) {
        break missingId;
      }

      id = R.id.formatTv;
      TextView formatTv = rootView.findViewById(id);
      if (formatTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.mixTv;
      TextView mixTv = rootView.findViewById(id);
      if (mixTv == null) {
        break missingId;
      }

      id = R.id.ringSettingTv;
      TextView ringSettingTv = rootView.findViewById(id);
      if (ringSettingTv == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.speedTv;
      TextView speedTv = rootView.findViewById(id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.spliceTv;
      TextView spliceTv = rootView.findViewById(id);
      if (spliceTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, even if every child
      // id was found.
      return new ActivityPlayAudioBinding((LinearLayout) rootView, audioPlayFrg, bannerContainer,
          clipTv, formatTv, ivBack, llEdit, llSave, mixTv, ringSettingTv, shareTv, speedTv,
          spliceTv, toolbar, tvTitle);
    }
    // Maps the failing id to its resource name, so a missing ll_save yields a message ending in
    // id/ll_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so every public field can be used
    // without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
