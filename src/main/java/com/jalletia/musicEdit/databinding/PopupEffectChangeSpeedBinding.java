/*
 * Inflates the popup_effect_change_speed layout, or accepts an already inflated view, and binds
 * two range seek bars to final fields, along with their containers, value labels and title labels,
 * plus cancel, confirm and title text views. inflate always ends in bind, which checks eleven ids
 * in a fixed order. bind builds the object through the private constructor only when all are
 * found, so each field is non-null. The root must be a ConstraintLayout.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.musicEdit.R;

public final class PopupEffectChangeSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPitch;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final RangeSeekBar sbPitch;

  @NonNull
  public final RangeSeekBar sbSpeed;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvPitchTitle;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which passes every view already checked for null.
   */
  private PopupEffectChangeSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPitch, @NonNull LinearLayout llSpeed, @NonNull RangeSeekBar sbPitch,
      @NonNull RangeSeekBar sbSpeed, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvPitch, @NonNull TextView tvPitchTitle, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeedTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llPitch = llPitch;
    this.llSpeed = llSpeed;
    this.sbPitch = sbPitch;
    this.sbSpeed = sbSpeed;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvPitch = tvPitch;
    this.tvPitchTitle = tvPitchTitle;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEffectChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller attaches getRoot() wherever it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEffectChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; a non-null parent only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.popup_effect_change_speed, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEffectChangeSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_pitch;
      // findViewById also matches the root itself and any nested descendant, so these views may
      // sit at any depth under the root.
      LinearLayout llPitch = rootView.findViewById(id);
      if (llPitch == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      // The seek bars are checked after both containers, so a layout lacking ll_speed reports that
      // id even if sb_pitch is also absent.
      id = R.id.sb_pitch;
      RangeSeekBar sbPitch = rootView.findViewById(id);
      if (sbPitch == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      RangeSeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pitch;
      TextView tvPitch = rootView.findViewById(id);
      if (tvPitch == null) {
        break missingId;
      }

      id = R.id.tv_pitch_title;
      TextView tvPitchTitle = rootView.findViewById(id);
      if (tvPitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = rootView.findViewById(id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups have passed. The root is cast last, so a root that is not a
      // ConstraintLayout raises ClassCastException rather than the missing-view error.
      return new PopupEffectChangeSpeedBinding((ConstraintLayout) rootView, llPitch, llSpeed,
          sbPitch, sbSpeed, tvCancel, tvConfirm, tvPitch, tvPitchTitle, tvSpeed, tvSpeedTitle,
          tvTitle);
    }
    // id still holds the failed lookup, for example R.id.tv_speed_title when the nine checks
    // before it passed. getResourceName turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
