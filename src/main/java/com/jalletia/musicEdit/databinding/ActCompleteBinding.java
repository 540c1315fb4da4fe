/*
 * Binds the completion screen layout. inflate builds the view tree from its resource, and bind
 * locates fifteen children by ID and keeps them in final fields next to the LinearLayout root.
 * They are two FrameLayout containers, a back image, a ConstraintLayout toolbar, two LinearLayout
 * rows and nine text views. Both inflate overloads finish in bind, so every instance has all
 * fields set. A layout lacking any listed ID fails immediately with a NullPointerException that
 * names it.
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

public final class ActCompleteBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView saveTv;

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

  private ActCompleteBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout audioPlayFrg,
      @NonNull FrameLayout bannerContainer, @NonNull TextView clipTv, @NonNull TextView formatTv,
      @NonNull ImageView ivBack, @NonNull LinearLayout llEdit, @NonNull LinearLayout llSave,
      @NonNull TextView mixTv, @NonNull TextView ringSettingTv, @NonNull TextView saveTv,
      @NonNull TextView shareTv, @NonNull TextView speedTv, @NonNull TextView spliceTv,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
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
    this.saveTv = saveTv;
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

  /**
   * Same as the three-argument form with no parent and no attaching; the root then has no parent
   * layout params.
   */
  @NonNull
  public static ActCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout's root rather than parent.
    // addView below performs the attach, and it needs parent non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.act_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id is reassigned before each lookup, so a break carries out the ID of the view that was not
    // found. For example, a layout without saveTv leaves id equal to R.id.saveTv.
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

      // The LinearLayout cast is checked only here, after the fifteen lookups; a root of another
      // type throws ClassCastException.
      return new ActCompleteBinding((LinearLayout) rootView, audioPlayFrg, bannerContainer, clipTv,
          formatTv, ivBack, llEdit, llSave, mixTv, ringSettingTv, saveTv, shareTv, speedTv,
          spliceTv, toolbar, tvTitle);
    }
    // Turns the numeric ID back into its resource name so the exception message shows which view
    // is missing, for example one ending in id/saveTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
