/*
 * Binds the settings screen's layout, R.layout.activity_more_setting, to typed references using
 * the same flow as the main binding. inflate loads the layout without attaching it, optionally
 * adds it to a parent, and hands it to bind. bind must find every listed view before the private
 * constructor stores them. The root is a LinearLayout, so getRoot and the cast in bind both use
 * that type.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Holds nothing beyond the root and the view references, all final, so a binding stays tied to the
 * one tree it was built from.
 */
public final class ActivityMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPersonalAds;

  @NonNull
  public final LinearLayout setAccountCancel;

  @NonNull
  public final LinearLayout setCheckUpdate;

  @NonNull
  public final LinearLayout setClearCache;

  @NonNull
  public final LinearLayout setHistoryAccount;

  @NonNull
  public final TextView setLogout;

  @NonNull
  public final LinearLayout setUserNo;

  @NonNull
  public final LinearLayout setVersion;

  /**
   * Typed as android.widget.Switch, so the layout's sw_personal_ads view must be a Switch or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final Switch swPersonalAds;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  private ActivityMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPersonalAds, @NonNull LinearLayout setAccountCancel,
      @NonNull LinearLayout setCheckUpdate, @NonNull LinearLayout setClearCache,
      @NonNull LinearLayout setHistoryAccount, @NonNull TextView setLogout,
      @NonNull LinearLayout setUserNo, @NonNull LinearLayout setVersion,
      @NonNull Switch swPersonalAds, @NonNull ConstraintLayout toolbar, @NonNull TextView tvCopy,
      @NonNull TextView tvNo, @NonNull TextView tvTitle, @NonNull TextView tvUpdate,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ivBack = ivBack;
    this.llPersonalAds = llPersonalAds;
    this.setAccountCancel = setAccountCancel;
    this.setCheckUpdate = setCheckUpdate;
    this.setClearCache = setClearCache;
    this.setHistoryAccount = setHistoryAccount;
    this.setLogout = setLogout;
    this.setUserNo = setUserNo;
    this.setVersion = setVersion;
    this.swPersonalAds = swPersonalAds;
    this.toolbar = toolbar;
    this.tvCopy = tvCopy;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached; the caller
    // adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent,
    // while any attaching is left to addView below. As a result, the returned view is the root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups follow field order, so bannerContainer is checked first. A layout missing both
    // bannerContainer and tv_title reports bannerContainer.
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

      id = R.id.ll_personal_ads;
      LinearLayout llPersonalAds = rootView.findViewById(id);
      if (llPersonalAds == null) {
        break missingId;
      }

      id = R.id.setAccountCancel;
      LinearLayout setAccountCancel = rootView.findViewById(id);
      if (setAccountCancel == null) {
        break missingId;
      }

      id = R.id.setCheckUpdate;
      LinearLayout setCheckUpdate = rootView.findViewById(id);
      if (setCheckUpdate == null) {
        break missingId;
      }

      id = R.id.setClearCache;
      LinearLayout setClearCache = rootView.findViewById(id);
      if (setClearCache == null) {
        break missingId;
      }

      id = R.id.setHistoryAccount;
      LinearLayout setHistoryAccount = rootView.findViewById(id);
      if (setHistoryAccount == null) {
        break missingId;
      }

      id = R.id.setLogout;
      // setLogout is read as a TextView, while the other set* rows are LinearLayouts. Because of
      // the implicit cast, a type mismatch in the layout surfaces as ClassCastException from bind.
      TextView setLogout = rootView.findViewById(id);
      if (setLogout == null) {
        break missingId;
      }

      id = R.id.setUserNo;
      LinearLayout setUserNo = rootView.findViewById(id);
      if (setUserNo == null) {
        break missingId;
      }

      id = R.id.setVersion;
      LinearLayout setVersion = rootView.findViewById(id);
      if (setVersion == null) {
        break missingId;
      }

      id = R.id.sw_personal_ads;
      Switch swPersonalAds = rootView.findViewById(id);
      if (swPersonalAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views; the cast additionally requires
      // rootView to be a LinearLayout.
      return new ActivityMoreSettingBinding((LinearLayout) rootView, bannerContainer, ivBack,
          llPersonalAds, setAccountCancel, setCheckUpdate, setClearCache, setHistoryAccount,
          setLogout, setUserNo, setVersion, swPersonalAds, toolbar, tvCopy, tvNo, tvTitle, tvUpdate,
          tvVersion);
    }
    // Converts the failing numeric id into a readable resource name for the message, for example
    // one ending in id/sw_personal_ads when that switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
