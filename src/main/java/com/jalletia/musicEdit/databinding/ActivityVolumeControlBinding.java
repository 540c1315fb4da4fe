/*
 * Binds the activity_volume_control layout. Its LinearLayout root holds a FrameLayout container, a
 * next TextView, an HmsPlayAudioView, a back image, a seek bar, a toolbar and two more TextViews.
 * Both inflate overloads inflate the layout and pass the root to bind. bind finds each of the
 * eight children by id in a fixed order, throws naming the first one missing, and otherwise builds
 * the binding whose root getRoot exposes.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.HmsPlayAudioView;

public final class ActivityVolumeControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Typed TextView, so the view under btn_next must be a TextView or a subclass of it, such as
   * Button.
   */
  @NonNull
  public final TextView btnNext;

  /**
   * A view class from the app's own view package. The layout must use that class under this id,
   * since any other type fails the lookup with a ClassCastException.
   */
  @NonNull
  public final HmsPlayAudioView hmsPlayAudioView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatSeekBar sbVolume;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolume;

  private ActivityVolumeControlBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull TextView btnNext,
      @NonNull HmsPlayAudioView hmsPlayAudioView, @NonNull ImageView ivBack,
      @NonNull AppCompatSeekBar sbVolume, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvTitle, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnNext = btnNext;
    this.hmsPlayAudioView = hmsPlayAudioView;
    this.ivBack = ivBack;
    this.sbVolume = sbVolume;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller gets a root with no parent and adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that suit it. The actual attaching is the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_volume_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolumeControlBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The ids here mix camel case (bannerContainer, hmsPlayAudioView) with underscored names.
      // Each must match the layout exactly, or that lookup returns null and bind throws.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.hmsPlayAudioView;
      HmsPlayAudioView hmsPlayAudioView = rootView.findViewById(id);
      if (hmsPlayAudioView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      AppCompatSeekBar sbVolume = rootView.findViewById(id);
      if (sbVolume == null) {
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

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded; the LinearLayout cast of the root is
      // the last check that can fail.
      return new ActivityVolumeControlBinding((LinearLayout) rootView, bannerContainer, btnNext,
          hmsPlayAudioView, ivBack, sbVolume, toolbar, tvTitle, tvVolume);
    }
    // id still holds the failed lookup, so for a missing sb_volume the message ends with that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
