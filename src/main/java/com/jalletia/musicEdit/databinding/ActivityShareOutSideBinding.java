/*
 * Wraps the activity_share_out_side layout, which exposes only its LinearLayout root and no child
 * views. inflate builds the layout and passes it to bind, which only checks for null and casts.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class ActivityShareOutSideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityShareOutSideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareOutSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareOutSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is always false; attaching happens
    // through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_out_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareOutSideBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is rejected here with the message
    // "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made, so any LinearLayout is accepted; any other view type throws
    // ClassCastException.
    return new ActivityShareOutSideBinding((LinearLayout) rootView);
  }
}
