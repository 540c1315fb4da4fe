/*
 * Inflates or wraps the view_loading layout and holds its LinearLayout root and one TextView. Both
 * inflate overloads end in bind, which looks the text view up and throws if it is absent.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msvLoadingMsgText;

  private ViewLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msvLoadingMsgText) {
    this.rootView = rootView;
    this.msvLoadingMsgText = msvLoadingMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here but is not attached to. The addView below attaches
    // when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, which the exception then
    // reports by name.
    missingId: {
      id = R.id.msv_loading_msg_text;
      TextView msvLoadingMsgText = rootView.findViewById(id);
      if (msvLoadingMsgText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ViewLoadingBinding((LinearLayout) rootView, msvLoadingMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
