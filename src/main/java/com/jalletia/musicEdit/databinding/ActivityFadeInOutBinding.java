/*
 * Provides null-checked references to the twelve required children of the activity_fade_in_out
 * layout, plus its LinearLayout root. inflate builds the view tree and delegates to bind. bind
 * finds each child by ID in a fixed order and constructs the binding only when none is missing;
 * otherwise it throws a NullPointerException carrying the failing ID's resource name. The fade-in
 * and fade-out controls form two parallel sets, each of two ImageViews and one TextView.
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
import com.jalletia.musicEdit.view.HmsPlayAudioView;

public final class ActivityFadeInOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView btnNext;

  /**
   * Each fade control is an ImageView; the binding attaches no listeners, so any click handling
   * must be set by the caller.
   */
  @NonNull
  public final ImageView fadeInAddImg;

  @NonNull
  public final ImageView fadeInMinusImg;

  @NonNull
  public final TextView fadeInTv;

  @NonNull
  public final ImageView fadeOutAddImg;

  @NonNull
  public final ImageView fadeOutMinusImg;

  @NonNull
  public final TextView fadeOutTv;

  @NonNull
  public final HmsPlayAudioView hmsPlayAudioView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes views it has already verified are non-null.
   */
  private ActivityFadeInOutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull TextView btnNext,
      @NonNull ImageView fadeInAddImg, @NonNull ImageView fadeInMinusImg,
      @NonNull TextView fadeInTv, @NonNull ImageView fadeOutAddImg,
      @NonNull ImageView fadeOutMinusImg, @NonNull TextView fadeOutTv,
      @NonNull HmsPlayAudioView hmsPlayAudioView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnNext = btnNext;
    this.fadeInAddImg = fadeInAddImg;
    this.fadeInMinusImg = fadeInMinusImg;
    this.fadeInTv = fadeInTv;
    this.fadeOutAddImg = fadeOutAddImg;
    this.fadeOutMinusImg = fadeOutMinusImg;
    this.fadeOutTv = fadeOutTv;
    this.hmsPlayAudioView = hmsPlayAudioView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFadeInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination that cannot reach addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFadeInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view rather than parent, which
    // is what bind needs to find the children and cast the root.
    View root = inflater.inflate(R.layout.activity_fade_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFadeInOutBinding bind(@NonNull View rootView) {
    // Updated before every findViewById call; the error path reads whatever value it held at the
    // break.
    int id;
    // Every failed check breaks out of this block to the same exception code below.
    missingId: {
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

      id = R.id.fadeInAddImg;
      // A view with this ID that is not an ImageView makes this assignment throw
      // ClassCastException rather than taking the missing-view path.
      ImageView fadeInAddImg = rootView.findViewById(id);
      if (fadeInAddImg == null) {
        break missingId;
      }

      id = R.id.fadeInMinusImg;
      ImageView fadeInMinusImg = rootView.findViewById(id);
      if (fadeInMinusImg == null) {
        break missingId;
      }

      id = R.id.fadeInTv;
      TextView fadeInTv = rootView.findViewById(id);
      if (fadeInTv == null) {
        break missingId;
      }

      id = R.id.fadeOutAddImg;
      ImageView fadeOutAddImg = rootView.findViewById(id);
      if (fadeOutAddImg == null) {
        break missingId;
      }

      id = R.id.fadeOutMinusImg;
      ImageView fadeOutMinusImg = rootView.findViewById(id);
      if (fadeOutMinusImg == null) {
        break missingId;
      }

      id = R.id.fadeOutTv;
      // Example: if fadeOutTv is absent, the seven lookups before it succeed, id is left as
      // R.id.fadeOutTv, and the exception names that resource.
      TextView fadeOutTv = rootView.findViewById(id);
      if (fadeOutTv == null) {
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

      // Requires a LinearLayout root; a root of another class throws ClassCastException here,
      // after all children were found.
      return new ActivityFadeInOutBinding((LinearLayout) rootView, bannerContainer, btnNext,
          fadeInAddImg, fadeInMinusImg, fadeInTv, fadeOutAddImg, fadeOutMinusImg, fadeOutTv,
          hmsPlayAudioView, ivBack, toolbar, tvTitle);
    }
    // Resources.NotFoundException is thrown instead if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
