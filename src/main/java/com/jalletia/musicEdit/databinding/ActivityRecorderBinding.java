/*
 * Gives typed, non-null references to the eighteen views of the activity_recorder layout, covering
 * buttons, labels, a volume seek bar and a Switch. The inflate overloads build the layout and pass
 * its root to bind. bind resolves each view by ID in a fixed order and throws on the first one
 * missing; if all are found, it passes them to the private constructor in that same order. getRoot
 * returns the top ConstraintLayout, and the object never changes.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class ActivityRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgmLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecorder;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout llBgMusic;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llTip;

  /**
   * A ConstraintLayout nested inside the root, distinct from the root itself and from
   * toolbarLayout.
   */
  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final AppCompatSeekBar sbVol;

  @NonNull
  public final Switch sw;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvBgmName;

  @NonNull
  public final TextView tvRecorder;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVol;

  /**
   * Only bind calls this, after confirming that all eighteen views exist, so no field here is ever
   * null.
   */
  private ActivityRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgmLayout, @NonNull ImageView ivBack, @NonNull ImageView ivRecorder,
      @NonNull ImageView ivRemove, @NonNull LinearLayout llBgMusic, @NonNull LinearLayout llPlay,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llTip,
      @NonNull ConstraintLayout recordLayout, @NonNull AppCompatSeekBar sbVol, @NonNull Switch sw,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView tvBgmName,
      @NonNull TextView tvRecorder, @NonNull TextView tvRight, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvVol) {
    this.rootView = rootView;
    this.bgmLayout = bgmLayout;
    this.ivBack = ivBack;
    this.ivRecorder = ivRecorder;
    this.ivRemove = ivRemove;
    this.llBgMusic = llBgMusic;
    this.llPlay = llPlay;
    this.llReset = llReset;
    this.llTip = llTip;
    this.recordLayout = recordLayout;
    this.sbVol = sbVol;
    this.sw = sw;
    this.toolbarLayout = toolbarLayout;
    this.tvBgmName = tvBgmName;
    this.tvRecorder = tvRecorder;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVol = tvVol;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the layout root; attaching, if
    // requested, happens through addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecorderBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; because it lives outside the labeled block, it still holds the
    // failed ID after a break.
    int id;
    // Lookups run in the order the fields are declared, so when several views are missing only the
    // first is reported; e.g. with both ll_play and tv_time absent, the break at ll_play leaves id
    // as R.id.ll_play and tv_time is never checked.
    missingId: {
      id = R.id.bgmLayout;
      LinearLayout bgmLayout = rootView.findViewById(id);
      if (bgmLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_recorder;
      ImageView ivRecorder = rootView.findViewById(id);
      if (ivRecorder == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ll_bg_music;
      LinearLayout llBgMusic = rootView.findViewById(id);
      if (llBgMusic == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = rootView.findViewById(id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      ConstraintLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.sb_vol;
      AppCompatSeekBar sbVol = rootView.findViewById(id);
      if (sbVol == null) {
        break missingId;
      }

      // Typed as the platform Switch, so the layout must declare that class or a subclass under
      // this ID, not a compat switch.
      id = R.id.sw;
      Switch sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_bgm_name;
      TextView tvBgmName = rootView.findViewById(id);
      if (tvBgmName == null) {
        break missingId;
      }

      id = R.id.tv_recorder;
      TextView tvRecorder = rootView.findViewById(id);
      if (tvRecorder == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vol;
      TextView tvVol = rootView.findViewById(id);
      if (tvVol == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; the cast requires the
      // layout root to be a ConstraintLayout.
      return new ActivityRecorderBinding((ConstraintLayout) rootView, bgmLayout, ivBack, ivRecorder,
          ivRemove, llBgMusic, llPlay, llReset, llTip, recordLayout, sbVol, sw, toolbarLayout,
          tvBgmName, tvRecorder, tvRight, tvTime, tvTitle, tvVol);
    }
    // Reached only through a break; the resource name of the failed ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
