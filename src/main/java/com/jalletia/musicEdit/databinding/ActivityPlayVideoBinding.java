/*
 * Gives typed, non-null references to the views of the activity_play_video layout, so callers read
 * fields instead of repeating ID lookups. Both inflate overloads build the layout and hand its
 * root to bind. bind resolves each required child by ID, stops at the first one that is absent,
 * and otherwise passes every reference to the private constructor. The resulting object never
 * changes, and getRoot exposes the top ConstraintLayout.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.DiyVideoView;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DiyVideoView videoLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout control, @NonNull TextView durationTv, @NonNull ImageView ivBack,
      @NonNull ImageView listenIv, @NonNull TextView playTimeTv,
      @NonNull AppCompatSeekBar seekbar, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvTitle, @NonNull DiyVideoView videoLayout) {
    this.rootView = rootView;
    this.control = control;
    this.durationTv = durationTv;
    this.ivBack = ivBack;
    this.listenIv = listenIv;
    this.playTimeTv = playTimeTv;
    this.seekbar = seekbar;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not computed from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout root itself rather than the
    // parent; a given parent only supplies layout parameters. With attachToParent true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // findViewById searches rootView and its descendants, and each break leaves the block at the
    // first missing view, skipping later lookups; e.g. if control is found but durationTv is not,
    // id is R.id.durationTv when the message is built.
    missingId: {
      id = R.id.control;
      LinearLayout control = rootView.findViewById(id);
      if (control == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.listenIv;
      ImageView listenIv = rootView.findViewById(id);
      if (listenIv == null) {
        break missingId;
      }

      id = R.id.playTimeTv;
      TextView playTimeTv = rootView.findViewById(id);
      if (playTimeTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      DiyVideoView videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPlayVideoBinding((ConstraintLayout) rootView, control, durationTv, ivBack,
          listenIv, playTimeTv, seekbar, toolbarLayout, tvTitle, videoLayout);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
