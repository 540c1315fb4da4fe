/*
 * Binds the merge_titleview layout into a caller-supplied container and exposes five of its views,
 * including a ShadowConstraintLayout named toolbarLayout. Unlike the other bindings, inflate needs
 * a parent, adds the inflated content to it and binds starting from that parent, so getRoot
 * returns the caller's container. bind searches the root's subtree by ID and throws a
 * NullPointerException naming the first of the five it cannot find.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ideack.shadowlayoutlib.ShadowConstraintLayout;
import com.jalletia.musicEdit.R;

import java.util.Objects;

public final class MergeTitleviewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the caller passed in, so bind needs no
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ShadowConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private MergeTitleviewBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull ShadowConstraintLayout toolbarLayout,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.toolbarLayout = toolbarLayout;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeTitleviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent, so there is no attach flag and no
    // separate addView step.
    inflater.inflate(R.layout.merge_titleview, parent);
    // Binds from parent rather than from the inflate result, which makes the container both the
    // lookup scope and the binding's root.
    return bind(parent);
  }

  @NonNull
  public static MergeTitleviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ShadowConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MergeTitleviewBinding(rootView, ivBack, ivRight, toolbarLayout, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
