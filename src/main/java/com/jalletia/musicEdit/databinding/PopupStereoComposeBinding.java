/*
 * Exposes the views of the popup_stereo_compose layout through final fields: two RoundButton
 * views, two ImageViews, three TextViews and a root LinearLayout. That root is both getRoot's
 * result and the linearRoot field. Inflation paths end in bind, which resolves seven children by
 * id and, if any lookup returns null, throws and names the first missing id. Because linearRoot is
 * the root itself rather than a found child, it can never be the cause of that exception.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.mivetec.jar.view.widget.RoundButton;

public final class PopupStereoComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnCancel;

  @NonNull
  public final RoundButton btnConfirm;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Same object as rootView; both are set from the one view passed to bind.
   */
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  /**
   * Callers outside bind cannot construct a holder, which keeps rootView and linearRoot identical.
   */
  private PopupStereoComposeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnCancel, @NonNull RoundButton btnConfirm, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull LinearLayout linearRoot, @NonNull TextView tvChange,
      @NonNull TextView tvLeftTitle, @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.img1 = img1;
    this.img2 = img2;
    this.linearRoot = linearRoot;
    this.tvChange = tvChange;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStereoComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStereoComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the root is added exactly
    // once, by the addView call below.
    View root = inflater.inflate(R.layout.popup_stereo_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStereoComposeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      RoundButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      // No findViewById call and no id update: the root is used directly. If it is not a
      // LinearLayout, this cast throws ClassCastException before the remaining lookups run.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // Casting again here yields the same object as linearRoot.
      return new PopupStereoComposeBinding((LinearLayout) rootView, btnCancel, btnConfirm, img1,
          img2, linearRoot, tvChange, tvLeftTitle, tvRightTitle);
    }
    // id still holds the lookup that failed, for instance R.id.img2 when img1 was found but img2
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
