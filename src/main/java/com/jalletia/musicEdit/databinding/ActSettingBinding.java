/*
 * Gives typed access to the eighteen views of the act_setting layout, under a LinearLayout root.
 * The inflate variants build the tree from the resource and add it to a parent only on request,
 * then call bind. bind finds each child by ID, in ID-name order. It reports the first absent ID by
 * throwing, so a binding either holds every view or is never created. Fields are public and final
 * and are set once in the private constructor.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.musicEdit.R;

public final class ActSettingBinding implements ViewBinding {
  /**
   * Not exposed as a field; reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout complaintLayout;

  @NonNull
  public final LinearLayout contcatLayout;

  @NonNull
  public final LinearLayout feedBackLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the RoundedImageView library class, so the view with ID iv_user must be that class or
   * a subclass.
   */
  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout myMusicLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvHeadText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * Private, so callers cannot assemble a binding from views that bind has not verified.
   */
  private ActSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout complaintLayout,
      @NonNull LinearLayout contcatLayout, @NonNull LinearLayout feedBackLayout,
      @NonNull ImageView ivBack, @NonNull RoundedImageView ivUser, @NonNull LinearLayout moreLayout,
      @NonNull LinearLayout myMusicLayout, @NonNull LinearLayout privacyLayout,
      @NonNull LinearLayout reviewLayout, @NonNull RelativeLayout rlUser,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvHeadText, @NonNull TextView tvLogin,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUser,
      @NonNull LinearLayout userAgreementLayout, @NonNull LinearLayout vipLayout) {
    this.rootView = rootView;
    this.complaintLayout = complaintLayout;
    this.contcatLayout = contcatLayout;
    this.feedBackLayout = feedBackLayout;
    this.ivBack = ivBack;
    this.ivUser = ivUser;
    this.moreLayout = moreLayout;
    this.myMusicLayout = myMusicLayout;
    this.privacyLayout = privacyLayout;
    this.reviewLayout = reviewLayout;
    this.rlUser = rlUser;
    this.toolbar = toolbar;
    this.tvHeadText = tvHeadText;
    this.tvLogin = tvLogin;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.userAgreementLayout = userAgreementLayout;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent or container layout parameters. The caller attaches getRoot()
   * later.
   */
  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters without
    // adding it. Adding is done separately below.
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants only. IDs such as toolbar and tv_title can
   * therefore appear in other layouts without clashing with the lookups here.
   */
  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after any break, it still names the view that
    // was not found. Example: if only tv_login is absent, the first thirteen lookups succeed. The
    // break then leaves id as R.id.tv_login, and tv_time onward are skipped.
    missingId: {
      id = R.id.complaintLayout;
      LinearLayout complaintLayout = rootView.findViewById(id);
      if (complaintLayout == null) {
        break missingId;
      }

      id = R.id.contcatLayout;
      LinearLayout contcatLayout = rootView.findViewById(id);
      if (contcatLayout == null) {
        break missingId;
      }

      id = R.id.feedBackLayout;
      LinearLayout feedBackLayout = rootView.findViewById(id);
      if (feedBackLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user;
      // The generic findViewById result is cast on assignment. A view with this ID but of another
      // class therefore raises ClassCastException here, not the missing-view NullPointerException.
      RoundedImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.myMusicLayout;
      LinearLayout myMusicLayout = rootView.findViewById(id);
      if (myMusicLayout == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      LinearLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.reviewLayout;
      LinearLayout reviewLayout = rootView.findViewById(id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout rlUser = rootView.findViewById(id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_head_text;
      TextView tvHeadText = rootView.findViewById(id);
      if (tvHeadText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      LinearLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      // The root cast comes last, after all eighteen lookups. A root of the wrong type is rejected
      // only when every child exists.
      return new ActSettingBinding((LinearLayout) rootView, complaintLayout, contcatLayout,
          feedBackLayout, ivBack, ivUser, moreLayout, myMusicLayout, privacyLayout, reviewLayout,
          rlUser, toolbar, tvHeadText, tvLogin, tvTime, tvTitle, tvUser, userAgreementLayout,
          vipLayout);
    }
    // getResourceName gives the "package:type/entry" form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
