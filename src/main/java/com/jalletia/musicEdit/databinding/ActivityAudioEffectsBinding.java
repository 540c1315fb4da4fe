/*
 * Binds the views of the activity_audio_effects layout to typed, final fields so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds each required child by id, stops at the first one that is absent, and
 * otherwise passes all of them to the private constructor. The result holds the root, returned by
 * getRoot, alongside the child views. An instance exists only once every lookup has succeeded, so
 * no field of a returned binding is null.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.HmsPlayAudioView;

public final class ActivityAudioEffectsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type matches the cast in bind, so the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final Button btnBalance;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnEnvironment;

  /**
   * Held as a TextView, unlike the other btn fields, so the view under btn_next only has to be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final Button btnSoundGround;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final Button btnStyle;

  @NonNull
  public final HmsPlayAudioView hmsPlayAudioView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityAudioEffectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull Button btnBalance, @NonNull Button btnChange,
      @NonNull Button btnEnvironment, @NonNull TextView btnNext, @NonNull Button btnSoundGround,
      @NonNull Button btnSpeed, @NonNull Button btnStyle, @NonNull HmsPlayAudioView hmsPlayAudioView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnBalance = btnBalance;
    this.btnChange = btnChange;
    this.btnEnvironment = btnEnvironment;
    this.btnNext = btnNext;
    this.btnSoundGround = btnSoundGround;
    this.btnSpeed = btnSpeed;
    this.btnStyle = btnStyle;
    this.hmsPlayAudioView = hmsPlayAudioView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout parameters; attaching is
    // left to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_audio_effects, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEffectsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out to the throw below with id still holding that view's id, while
    // success returns from inside. The lookup order therefore decides which id is reported: if
    // btn_speed and tv_title are both absent, the search stops at btn_speed and names it.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_balance;
      Button btnBalance = rootView.findViewById(id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btn_change;
      Button btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_environment;
      Button btnEnvironment = rootView.findViewById(id);
      if (btnEnvironment == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_sound_ground;
      Button btnSoundGround = rootView.findViewById(id);
      if (btnSoundGround == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      Button btnSpeed = rootView.findViewById(id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_style;
      Button btnStyle = rootView.findViewById(id);
      if (btnStyle == null) {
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

      // The cast assumes the given view is a ConstraintLayout; any other root type throws
      // ClassCastException here even though all children were found.
      return new ActivityAudioEffectsBinding((ConstraintLayout) rootView, bannerContainer,
          btnBalance, btnChange, btnEnvironment, btnNext, btnSoundGround, btnSpeed, btnStyle,
          hmsPlayAudioView, ivBack, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
