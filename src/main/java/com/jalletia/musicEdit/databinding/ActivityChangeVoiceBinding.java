/*
 * Binds the activity_change_voice layout, whose root is a ConstraintLayout, to seven typed view
 * fields. Inflation goes through inflate into bind. bind checks each required child by ID and
 * throws a NullPointerException naming the first one absent, so every field of an existing binding
 * is non-null.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.HmsPlayAudioView;

public final class ActivityChangeVoiceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another class fails
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final HmsPlayAudioView hmsPlayAudioView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The binding only holds this reference; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvChange;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityChangeVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull TextView btnNext,
      @NonNull HmsPlayAudioView hmsPlayAudioView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvChange, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnNext = btnNext;
    this.hmsPlayAudioView = hmsPlayAudioView;
    this.ivBack = ivBack;
    this.rvChange = rvChange;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root. A requested attach
    // happens via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeVoiceBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // btn_next is looked up as a TextView, so the element with that ID must be a TextView or
      // subclass, or this assignment throws ClassCastException.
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

      id = R.id.rv_change;
      // Example: with rv_change absent, the four earlier lookups pass, the break leaves id as
      // R.id.rv_change, and the error names that ID.
      RecyclerView rvChange = rootView.findViewById(id);
      if (rvChange == null) {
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

      return new ActivityChangeVoiceBinding((ConstraintLayout) rootView, bannerContainer, btnNext,
          hmsPlayAudioView, ivBack, rvChange, toolbar, tvTitle);
    }
    // Runs only after a break; the resource name makes the message readable instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
