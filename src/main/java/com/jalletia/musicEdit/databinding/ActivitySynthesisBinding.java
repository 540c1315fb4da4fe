/*
 * Gives typed, non-null references to the sixteen views of the activity_synthesis layout, which
 * include a video view, playback controls with a seek bar and time labels, background-music rows
 * and a sound Switch. The inflate overloads build the layout and hand its root to bind. bind
 * resolves each view by ID in declaration order and throws on the first one missing; if all are
 * found, it passes them to the private constructor. getRoot returns the top ConstraintLayout, and
 * the object never changes after construction.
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
import com.jalletia.musicEdit.view.DiyVideoView;

public final class ActivitySynthesisBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgmLayout;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final Switch swSound;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBgmName;

  @NonNull
  public final TextView tvSynthesis;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound to R.id.tvbgm, a separate ID from tv_bgm_name behind tvBgmName, so the layout must
   * declare both.
   */
  @NonNull
  public final TextView tvbgm;

  @NonNull
  public final DiyVideoView videoLayout;

  /**
   * Called only from bind once all sixteen lookups have succeeded, so every field holds a non-null
   * view.
   */
  private ActivitySynthesisBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgmLayout, @NonNull LinearLayout control, @NonNull TextView durationTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivRemove, @NonNull ImageView listenIv,
      @NonNull TextView playTimeTv, @NonNull AppCompatSeekBar seekbar, @NonNull Switch swSound,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvBgmName,
      @NonNull TextView tvSynthesis, @NonNull TextView tvTitle, @NonNull TextView tvbgm,
      @NonNull DiyVideoView videoLayout) {
    this.rootView = rootView;
    this.bgmLayout = bgmLayout;
    this.control = control;
    this.durationTv = durationTv;
    this.ivBack = ivBack;
    this.ivRemove = ivRemove;
    this.listenIv = listenIv;
    this.playTimeTv = playTimeTv;
    this.seekbar = seekbar;
    this.swSound = swSound;
    this.toolbar = toolbar;
    this.tvBgmName = tvBgmName;
    this.tvSynthesis = tvSynthesis;
    this.tvTitle = tvTitle;
    this.tvbgm = tvbgm;
    this.videoLayout = videoLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySynthesisBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySynthesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root; when attachToParent is true,
    // addView attaches it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_synthesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySynthesisBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that the ID of the failed lookup survives the break.
    int id;
    // Each lookup searches rootView's subtree, and the first null ends the block; e.g. if
    // bgmLayout, control and durationTv resolve but iv_back does not, id is R.id.iv_back and the
    // nine remaining lookups never run.
    missingId: {
      id = R.id.bgmLayout;
      LinearLayout bgmLayout = rootView.findViewById(id);
      if (bgmLayout == null) {
        break missingId;
      }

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

      id = R.id.iv_remove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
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

      // Typed as the platform Switch, so the view under this ID must be that class or a subclass.
      id = R.id.swSound;
      Switch swSound = rootView.findViewById(id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bgm_name;
      TextView tvBgmName = rootView.findViewById(id);
      if (tvBgmName == null) {
        break missingId;
      }

      id = R.id.tvSynthesis;
      TextView tvSynthesis = rootView.findViewById(id);
      if (tvSynthesis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvbgm;
      TextView tvbgm = rootView.findViewById(id);
      if (tvbgm == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      DiyVideoView videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters; the cast requires the layout root
      // to be a ConstraintLayout, else ClassCastException.
      return new ActivitySynthesisBinding((ConstraintLayout) rootView, bgmLayout, control,
          durationTv, ivBack, ivRemove, listenIv, playTimeTv, seekbar, swSound, toolbar, tvBgmName,
          tvSynthesis, tvTitle, tvbgm, videoLayout);
    }
    // Reached only after a break; the failed ID's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
