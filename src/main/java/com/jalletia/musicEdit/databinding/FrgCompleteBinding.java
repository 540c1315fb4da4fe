package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Binds frg_complete, whose root must be a LinearLayout that holds all five views below. Views are
 * found by id, not by position.
 */
public final class FrgCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView titleTv;

  private FrgCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView durationTv,
      @NonNull ImageView listenIv, @NonNull TextView playTimeTv,
      @NonNull AppCompatSeekBar seekbar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.durationTv = durationTv;
    this.listenIv = listenIv;
    this.playTimeTv = playTimeTv;
    this.seekbar = seekbar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false makes the root's layout_width and layout_height
    // take effect before it is added.
    View root = inflater.inflate(R.layout.frg_complete, parent, false);
    // parent must be non-null when this is true. The one-argument inflate passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgCompleteBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The lookups run in this order, so when several ids are absent, the earliest one in this
    // sequence is the one reported.
    missingId: {
      id = R.id.durationTv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.listenIv;
      ImageView listenIv = rootView.findViewById(id);
      if (listenIv == null) {
        break missingId;
      }

      id = R.id.playTimeTv;
      TextView playTimeTv = rootView.findViewById(id);
      if (playTimeTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The view at seekbar must be an AppCompatSeekBar or a subclass; any other type fails at
      // this assignment.
      AppCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException even though
      // every lookup succeeded.
      return new FrgCompleteBinding((LinearLayout) rootView, durationTv, listenIv, playTimeTv,
          seekbar, titleTv);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
