/*
 * Inflates the popup_effect_balance layout, or accepts an already inflated view, and binds 24
 * views to final fields: a list, ten vertical range seek bars, cancel, confirm and title text
 * views, and ten value text views. inflate always defers to bind, which checks every id in a fixed
 * order and builds the object through the private constructor only when all are found. The seek
 * bars and value labels are declared and looked up by suffix in string order (1, 10, 2 through 9),
 * so field and argument order differ from numeric order. The root must be a ConstraintLayout.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.jalletia.musicEdit.R;

public final class PopupEffectBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final VerticalRangeSeekBar sb1;

  /**
   * Declared right after sb1, not after sb9. The constructor and bind use this same 1, 10, 2 to 9
   * order, so an edit to one must follow the others.
   */
  @NonNull
  public final VerticalRangeSeekBar sb10;

  @NonNull
  public final VerticalRangeSeekBar sb2;

  @NonNull
  public final VerticalRangeSeekBar sb3;

  @NonNull
  public final VerticalRangeSeekBar sb4;

  @NonNull
  public final VerticalRangeSeekBar sb5;

  @NonNull
  public final VerticalRangeSeekBar sb6;

  @NonNull
  public final VerticalRangeSeekBar sb7;

  @NonNull
  public final VerticalRangeSeekBar sb8;

  @NonNull
  public final VerticalRangeSeekBar sb9;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  /**
   * Same ordering as the seek bars: tv_value_10 comes right after tv_value_1.
   */
  @NonNull
  public final TextView tvValue10;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tvValue4;

  @NonNull
  public final TextView tvValue5;

  @NonNull
  public final TextView tvValue6;

  @NonNull
  public final TextView tvValue7;

  @NonNull
  public final TextView tvValue8;

  @NonNull
  public final TextView tvValue9;

  /**
   * Every view argument is positional and many share a type, so swapping two seek bars or two
   * labels still compiles. bind, its only caller, passes them in parameter order.
   */
  private PopupEffectBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvData, @NonNull VerticalRangeSeekBar sb1,
      @NonNull VerticalRangeSeekBar sb10, @NonNull VerticalRangeSeekBar sb2,
      @NonNull VerticalRangeSeekBar sb3, @NonNull VerticalRangeSeekBar sb4,
      @NonNull VerticalRangeSeekBar sb5, @NonNull VerticalRangeSeekBar sb6,
      @NonNull VerticalRangeSeekBar sb7, @NonNull VerticalRangeSeekBar sb8,
      @NonNull VerticalRangeSeekBar sb9, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvValue1, @NonNull TextView tvValue10,
      @NonNull TextView tvValue2, @NonNull TextView tvValue3, @NonNull TextView tvValue4,
      @NonNull TextView tvValue5, @NonNull TextView tvValue6, @NonNull TextView tvValue7,
      @NonNull TextView tvValue8, @NonNull TextView tvValue9) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.sb1 = sb1;
    this.sb10 = sb10;
    this.sb2 = sb2;
    this.sb3 = sb3;
    this.sb4 = sb4;
    this.sb5 = sb5;
    this.sb6 = sb6;
    this.sb7 = sb7;
    this.sb8 = sb8;
    this.sb9 = sb9;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvValue1 = tvValue1;
    this.tvValue10 = tvValue10;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
    this.tvValue5 = tvValue5;
    this.tvValue6 = tvValue6;
    this.tvValue7 = tvValue7;
    this.tvValue8 = tvValue8;
    this.tvValue9 = tvValue9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEffectBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEffectBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which uses a non-null parent only for the
    // root's layout params. Attaching happens by hand below.
    View root = inflater.inflate(R.layout.popup_effect_balance, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEffectBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_data;
      // findViewById searches the root and all its descendants and returns the first view found
      // with that id, so a duplicated id in the layout binds whichever is reached first.
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.sb_1;
      VerticalRangeSeekBar sb1 = rootView.findViewById(id);
      if (sb1 == null) {
        break missingId;
      }

      // Checked before sb_2, so if both sb_2 and sb_10 are absent, the error names sb_10.
      id = R.id.sb_10;
      VerticalRangeSeekBar sb10 = rootView.findViewById(id);
      if (sb10 == null) {
        break missingId;
      }

      id = R.id.sb_2;
      VerticalRangeSeekBar sb2 = rootView.findViewById(id);
      if (sb2 == null) {
        break missingId;
      }

      id = R.id.sb_3;
      VerticalRangeSeekBar sb3 = rootView.findViewById(id);
      if (sb3 == null) {
        break missingId;
      }

      id = R.id.sb_4;
      VerticalRangeSeekBar sb4 = rootView.findViewById(id);
      if (sb4 == null) {
        break missingId;
      }

      id = R.id.sb_5;
      VerticalRangeSeekBar sb5 = rootView.findViewById(id);
      if (sb5 == null) {
        break missingId;
      }

      id = R.id.sb_6;
      VerticalRangeSeekBar sb6 = rootView.findViewById(id);
      if (sb6 == null) {
        break missingId;
      }

      id = R.id.sb_7;
      VerticalRangeSeekBar sb7 = rootView.findViewById(id);
      if (sb7 == null) {
        break missingId;
      }

      id = R.id.sb_8;
      VerticalRangeSeekBar sb8 = rootView.findViewById(id);
      if (sb8 == null) {
        break missingId;
      }

      id = R.id.sb_9;
      VerticalRangeSeekBar sb9 = rootView.findViewById(id);
      if (sb9 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Value labels are checked last, after cancel, confirm and title, in the same 1, 10, 2 to 9
      // order.
      id = R.id.tv_value_1;
      TextView tvValue1 = rootView.findViewById(id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tv_value_10;
      TextView tvValue10 = rootView.findViewById(id);
      if (tvValue10 == null) {
        break missingId;
      }

      id = R.id.tv_value_2;
      TextView tvValue2 = rootView.findViewById(id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tv_value_3;
      TextView tvValue3 = rootView.findViewById(id);
      if (tvValue3 == null) {
        break missingId;
      }

      id = R.id.tv_value_4;
      TextView tvValue4 = rootView.findViewById(id);
      if (tvValue4 == null) {
        break missingId;
      }

      id = R.id.tv_value_5;
      TextView tvValue5 = rootView.findViewById(id);
      if (tvValue5 == null) {
        break missingId;
      }

      id = R.id.tv_value_6;
      TextView tvValue6 = rootView.findViewById(id);
      if (tvValue6 == null) {
        break missingId;
      }

      id = R.id.tv_value_7;
      TextView tvValue7 = rootView.findViewById(id);
      if (tvValue7 == null) {
        break missingId;
      }

      id = R.id.tv_value_8;
      TextView tvValue8 = rootView.findViewById(id);
      if (tvValue8 == null) {
        break missingId;
      }

      id = R.id.tv_value_9;
      TextView tvValue9 = rootView.findViewById(id);
      if (tvValue9 == null) {
        break missingId;
      }

      // The cast comes only after all twenty-four lookups succeed. A root of another type then
      // fails with ClassCastException instead of the missing-view message.
      return new PopupEffectBalanceBinding((ConstraintLayout) rootView, rvData, sb1, sb10, sb2,
          sb3, sb4, sb5, sb6, sb7, sb8, sb9, tvCancel, tvConfirm, tvTitle, tvValue1, tvValue10,
          tvValue2, tvValue3, tvValue4, tvValue5, tvValue6, tvValue7, tvValue8, tvValue9);
    }
    // id names the failing lookup. If only tv_value_9 is absent, the twenty-three checks before it
    // pass and the message names tv_value_9 as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a layout lacking one of these ids must catch NullPointerException, the
    // type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
