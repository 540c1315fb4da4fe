/*
 * Binds the popup_share_file layout to an object that exposes its root LinearLayout, a
 * CircleIndicatorView, a RecyclerView and a TextView. The inflate overloads create the tree and
 * delegate to bind, which checks the three children in order and throws with the missing id's name
 * if any is absent.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.indicatorview.CircleIndicatorView;

/**
 * Instances only hold the views; filling the RecyclerView or setting up the indicator is left to
 * the caller.
 */
public final class PopupShareFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicatorView indicatorView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvClose;

  private PopupShareFileBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicatorView indicatorView, @NonNull RecyclerView rvShare,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.rvShare = rvShare;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With three lookups, the reported id is indicatorView, rv_share or tv_close, whichever is
    // missing first in that order.
    missingId: {
      id = R.id.indicatorView;
      CircleIndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = rootView.findViewById(id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new PopupShareFileBinding((LinearLayout) rootView, indicatorView, rvShare, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
