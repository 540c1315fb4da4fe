/*
 * Wraps the inflated popup_login layout in an object that holds the root ConstraintLayout and nine
 * child views as final fields, so callers reach each child without repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind finds each child by id in a fixed order
 * and constructs the object only once all nine are present; otherwise it throws and names the
 * first missing id. Once built, the fields never change, and getRoot returns the same view that
 * bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Holds view references and nothing else; it sets no listeners or text, so callers configure the
 * views after binding.
 */
public final class PopupLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLogin1;

  @NonNull
  public final TextView tvLogin2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private PopupLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottom, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llWx, @NonNull TextView tvContent, @NonNull TextView tvLogin1,
      @NonNull TextView tvLogin2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.llQq = llQq;
    this.llWx = llWx;
    this.tvContent = tvContent;
    this.tvLogin1 = tvLogin1;
    this.tvLogin2 = tvLogin2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; the add is done by hand below.
    View root = inflater.inflate(R.layout.popup_login, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id it searched for.
    // For example, if tv_content is absent, the five earlier lookups succeed, id is
    // R.id.tv_content, and the message names that resource.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login_1;
      TextView tvLogin1 = rootView.findViewById(id);
      if (tvLogin1 == null) {
        break missingId;
      }

      id = R.id.tv_login_2;
      TextView tvLogin2 = rootView.findViewById(id);
      if (tvLogin2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when all children exist.
      return new PopupLoginBinding((ConstraintLayout) rootView, checkbox, ivClose, llBottom, llQq,
          llWx, tvContent, tvLogin1, tvLogin2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
