/*
 * Wraps the views of the activity_text_dubbing layout in one object with a typed public field for
 * each child, so callers look each view up only once. Control enters through either inflate
 * overload, which inflates the layout and hands the root to bind. bind can also be called directly
 * on a tree that was already inflated. bind finds each child by id in a fixed order, stops at the
 * first one that is absent and throws, and otherwise passes all of them to the private
 * constructor. Every field is final, so a binding stays tied to the one tree it was built from.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.musicEdit.R;
import com.mivetec.jar.view.widget.RoundButton;

public final class ActivityTextDubbingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnListen;

  @NonNull
  public final AppCompatEditText etText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ConstraintLayout layoutSpeaker;

  @NonNull
  public final RangeSeekBar sbSpeed;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityTextDubbingBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnListen,
      @NonNull AppCompatEditText etText, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull ConstraintLayout layoutSpeaker, @NonNull RangeSeekBar sbSpeed,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvCount, @NonNull TextView tvSave,
      @NonNull TextView tvSpeaker, @NonNull TextView tvSpeed, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnListen = btnListen;
    this.etText = etText;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.layoutSpeaker = layoutSpeaker;
    this.sbSpeed = sbSpeed;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvSave = tvSave;
    this.tvSpeaker = tvSpeaker;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only to build layout params for the root, and attaching is done by
    // the next step. With attachToParent true, the parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_text_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, including one inflated elsewhere; findViewById
   * searches the given view and all its descendants.
   */
  @NonNull
  public static ActivityTextDubbingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id
    // still holds the resource id that was being searched.
    missingId: {
      // The lookup order decides which id the exception names when several are missing: with both
      // btn_listen and tv_title absent, btn_listen is reported.
      id = R.id.btn_listen;
      RoundButton btnListen = rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.et_text;
      AppCompatEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      ConstraintLayout layoutSpeaker = rootView.findViewById(id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      // The view under sb_speed must be a RangeSeekBar. A view of another type fails this
      // assignment with a ClassCastException before the null check is reached.
      RangeSeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = rootView.findViewById(id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a tree whose root is another type passes
      // every lookup and then fails with a ClassCastException.
      return new ActivityTextDubbingBinding((LinearLayout) rootView, btnListen, etText, ivBack,
          ivClear, layoutSpeaker, sbSpeed, toolbar, tvCount, tvSave, tvSpeaker, tvSpeed, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
