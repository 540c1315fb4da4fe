/*
 * Gives typed access to the views of the act_ring_setting layout, whose root is a
 * ConstraintLayout. inflate builds the tree from the resource, adds it to a parent only when
 * asked, and then calls bind. bind looks up all nine required children by ID before constructing
 * the object. If any child is absent, it throws and no binding is made.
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

public final class ActRingSettingBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind. Any root that is not a ConstraintLayout fails with
   * ClassCastException, but only once all nine child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioPlayFrg;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView ringSettingTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which has already checked every view.
   */
  private ActRingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioPlayFrg, @NonNull FrameLayout bannerContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout llSave, @NonNull TextView ringSettingTv,
      @NonNull TextView saveTv, @NonNull TextView shareTv, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioPlayFrg = audioPlayFrg;
    this.bannerContainer = bannerContainer;
    this.ivBack = ivBack;
    this.llSave = llSave;
    this.ringSettingTv = ringSettingTv;
    this.saveTv = saveTv;
    this.shareTv = shareTv;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attach. The caller must place getRoot() in the hierarchy
   * itself.
   */
  @NonNull
  public static ActRingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout parameters apply to the inflated root. Actual adding is
    // handled by the attachToParent check.
    View root = inflater.inflate(R.layout.act_ring_setting, parent, false);
    // Requires a non-null parent when true; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRingSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ID-name order from audioPlayFrg to tv_title. Example: if ll_save is absent,
    // the block breaks with id set to R.id.ll_save. ringSettingTv, saveTv, shareTv, toolbar and
    // tv_title are then never searched, and the message names ll_save.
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ringSettingTv;
      TextView ringSettingTv = rootView.findViewById(id);
      if (ringSettingTv == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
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

      return new ActRingSettingBinding((ConstraintLayout) rootView, audioPlayFrg, bannerContainer,
          ivBack, llSave, ringSettingTv, saveTv, shareTv, toolbar, tvTitle);
    }
    // Turns the numeric ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
