/*
 * Gives typed access to the act_type_change layout, whose root is a ConstraintLayout holding
 * thirteen required views. The inflate variants build the tree from the resource, add it to a
 * parent only on request, and then call bind. bind finds every child by ID before constructing the
 * binding. On the first ID it cannot find, it throws instead of returning a partial object.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class ActTypeChangeBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aacTv;

  @NonNull
  public final FrameLayout audioPlayFrg;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView flacTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView m4aTv;

  @NonNull
  public final TextView mp3Tv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout typeCt;

  @NonNull
  public final TextView wavTv;

  @NonNull
  public final TextView wmaTv;

  /**
   * Private, so every instance comes from bind with all thirteen views already located.
   */
  private ActTypeChangeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aacTv,
      @NonNull FrameLayout audioPlayFrg, @NonNull FrameLayout bannerContainer,
      @NonNull TextView flacTv, @NonNull ImageView ivBack, @NonNull TextView m4aTv,
      @NonNull TextView mp3Tv, @NonNull ConstraintLayout toolbar, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout typeCt, @NonNull TextView wavTv,
      @NonNull TextView wmaTv) {
    this.rootView = rootView;
    this.aacTv = aacTv;
    this.audioPlayFrg = audioPlayFrg;
    this.bannerContainer = bannerContainer;
    this.flacTv = flacTv;
    this.ivBack = ivBack;
    this.m4aTv = m4aTv;
    this.mp3Tv = mp3Tv;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.typeCt = typeCt;
    this.wavTv = wavTv;
    this.wmaTv = wmaTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container. The returned root is detached and has no parent layout
   * parameters.
   */
  @NonNull
  public static ActTypeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTypeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root receives its layout parameters. Adding is left to the
    // check below.
    View root = inflater.inflate(R.layout.act_type_change, parent, false);
    // When true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTypeChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before looking it up, so a break leaves id set to the missing
    // view. Lookups follow ID-name order, aacTv through wmaTv. Example: if both m4aTv and wavTv
    // are absent, the break happens at m4aTv and only that ID is reported.
    missingId: {
      id = R.id.aacTv;
      TextView aacTv = rootView.findViewById(id);
      if (aacTv == null) {
        break missingId;
      }

      id = R.id.audioPlayFrg;
      FrameLayout audioPlayFrg = rootView.findViewById(id);
      if (audioPlayFrg == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.flacTv;
      TextView flacTv = rootView.findViewById(id);
      if (flacTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.m4aTv;
      TextView m4aTv = rootView.findViewById(id);
      if (m4aTv == null) {
        break missingId;
      }

      id = R.id.mp3Tv;
      TextView mp3Tv = rootView.findViewById(id);
      if (mp3Tv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_right;
      // Like every lookup here, this searches only under rootView. An ID defined in another layout
      // but missing here counts as absent.
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.typeCt;
      ConstraintLayout typeCt = rootView.findViewById(id);
      if (typeCt == null) {
        break missingId;
      }

      id = R.id.wavTv;
      TextView wavTv = rootView.findViewById(id);
      if (wavTv == null) {
        break missingId;
      }

      id = R.id.wmaTv;
      TextView wmaTv = rootView.findViewById(id);
      if (wmaTv == null) {
        break missingId;
      }

      // The cast of rootView happens only after all thirteen lookups succeed. A root of another
      // type then fails with ClassCastException.
      return new ActTypeChangeBinding((ConstraintLayout) rootView, aacTv, audioPlayFrg,
          bannerContainer, flacTv, ivBack, m4aTv, mp3Tv, toolbar, tvRight, tvTitle, typeCt, wavTv,
          wmaTv);
    }
    // getResourceName turns the int ID into a readable "package:type/entry" name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
