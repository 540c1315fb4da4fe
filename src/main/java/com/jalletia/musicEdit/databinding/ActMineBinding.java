/*
 * Gives typed access to the views of the act_mine layout. Each inflate variant builds the view
 * tree from the layout resource, adds it to a parent only when asked, and then passes the root to
 * bind. bind looks up each required child by ID and stops at the first one it cannot find. The
 * resulting object looks nothing up again, so callers read the public fields directly after a
 * single inflate or bind call.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalletia.musicEdit.R;

public final class ActMineBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind fills
   * both from the one view passed in.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances are made only by bind, after every argument has been found and is
   * non-null.
   */
  private ActMineBinding(@NonNull LinearLayout rootView_, @NonNull FrameLayout bannerContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout slidingTabLayout, @NonNull ConstraintLayout toolbarLayout,
      @NonNull ViewPager viewpager) {
    this.rootView_ = rootView_;
    this.bannerContainer = bannerContainer;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.slidingTabLayout = slidingTabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes no parent, so the root takes no layout parameters from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that LayoutInflater can still use the parent's layout
    // parameters without adding the view here. Adding happens below, only on request. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.act_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break therefore leaves id naming the
    // missing view for the message after the block. Lookups run in the order shown, so only the
    // earliest missing ID is ever reported.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast comes after two lookups. A root that is not a LinearLayout therefore fails with
      // ClassCastException only if bannerContainer and iv_back were both found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.slidingTabLayout;
      SlidingTabLayout slidingTabLayout = rootView.findViewById(id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActMineBinding((LinearLayout) rootView, bannerContainer, ivBack, rootView_,
          slidingTabLayout, toolbarLayout, viewpager);
    }
    // getResourceName turns the int ID into its full "package:type/entry" name. The
    // NullPointerException reports a layout that lacks a required view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
