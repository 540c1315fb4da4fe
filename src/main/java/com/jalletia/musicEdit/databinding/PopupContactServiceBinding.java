/*
 * Inflates the popup_contact_service layout, or accepts an already inflated view, and resolves its
 * child views into final typed fields so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, which checks each required id in a fixed order and throws on the first
 * one absent. The private constructor is reached only from bind, so every field of an instance is
 * non-null. The root must itself be a LinearLayout, and it is stored twice, as rootView and as
 * linearRoot.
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

public final class PopupContactServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgWx;

  @NonNull
  public final View line;

  /**
   * Same object as rootView: bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWx;

  private PopupContactServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clContent, @NonNull ImageView imgClose, @NonNull ImageView imgWx,
      @NonNull View line, @NonNull LinearLayout linearRoot, @NonNull TextView tvTitle,
      @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imgClose = imgClose;
    this.imgWx = imgWx;
    this.line = line;
    this.linearRoot = linearRoot;
    this.tvTitle = tvTitle;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContactServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContactServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater itself never attaches. A non-null parent is used only
    // to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.popup_contact_service, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContactServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_content;
      LinearLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_wx;
      ImageView imgWx = rootView.findViewById(id);
      if (imgWx == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = rootView.findViewById(id);
      if (tvWx == null) {
        break missingId;
      }

      return new PopupContactServiceBinding((LinearLayout) rootView, clContent, imgClose, imgWx,
          line, linearRoot, tvTitle, tvWx);
    }
    // id still holds the lookup that failed. If img_wx is absent, cl_content and img_close pass
    // first, so the message names img_wx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
