/*
 * Wraps the view_audio_setting layout in a holder of twelve child views under a root LinearLayout.
 * Each of the two sides named start and end has a RelativeLayout, two ImageViews and a TextView,
 * and fade in and fade out each have an AppCompatCheckBox and a LinearLayout. Both inflate
 * overloads inflate the layout and pass the root to bind, which looks up the children by id and
 * builds the holder only after all twelve are found. If any lookup fails, bind throws a
 * NullPointerException carrying the resource name of the first id not found, so the holder never
 * has a null field.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Holds references only; reading or changing the time text or checkbox states is done by callers
 * through these fields.
 */
public final class ViewAudioSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endAddImg;

  @NonNull
  public final RelativeLayout endLl;

  @NonNull
  public final ImageView endMinusImg;

  @NonNull
  public final TextView endTimeTv;

  /**
   * The checked state lives in the checkbox view itself; the holder stores no copy of it.
   */
  @NonNull
  public final AppCompatCheckBox fadeInCb;

  @NonNull
  public final LinearLayout fadeInLl;

  @NonNull
  public final AppCompatCheckBox fadeOutCb;

  @NonNull
  public final LinearLayout fadeOutLl;

  @NonNull
  public final ImageView startAddImg;

  @NonNull
  public final RelativeLayout startLl;

  @NonNull
  public final ImageView startMinusImg;

  @NonNull
  public final TextView startTimeTv;

  /**
   * Thirteen parameters in a fixed order that bind passes positionally. If the argument order
   * changed, two fields of the same type, such as endAddImg and endMinusImg, would be swapped with
   * no error.
   */
  private ViewAudioSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView endAddImg,
      @NonNull RelativeLayout endLl, @NonNull ImageView endMinusImg, @NonNull TextView endTimeTv,
      @NonNull AppCompatCheckBox fadeInCb, @NonNull LinearLayout fadeInLl,
      @NonNull AppCompatCheckBox fadeOutCb, @NonNull LinearLayout fadeOutLl,
      @NonNull ImageView startAddImg, @NonNull RelativeLayout startLl,
      @NonNull ImageView startMinusImg, @NonNull TextView startTimeTv) {
    this.rootView = rootView;
    this.endAddImg = endAddImg;
    this.endLl = endLl;
    this.endMinusImg = endMinusImg;
    this.endTimeTv = endTimeTv;
    this.fadeInCb = fadeInCb;
    this.fadeInLl = fadeInLl;
    this.fadeOutCb = fadeOutCb;
    this.fadeOutLl = fadeOutLl;
    this.startAddImg = startAddImg;
    this.startLl = startLl;
    this.startMinusImg = startMinusImg;
    this.startTimeTv = startTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the attach branch in the other overload is never taken from
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from it while
    // leaving the add to the explicit addView call.
    View root = inflater.inflate(R.layout.view_audio_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twelve lookups run in alphabetical order of field names, from endAddImg to startTimeTv. When
    // fadeOutCb is the first one absent, id equals R.id.fadeOutCb at the break and that name
    // appears in the message.
    missingId: {
      id = R.id.endAddImg;
      ImageView endAddImg = rootView.findViewById(id);
      if (endAddImg == null) {
        break missingId;
      }

      id = R.id.endLl;
      RelativeLayout endLl = rootView.findViewById(id);
      if (endLl == null) {
        break missingId;
      }

      id = R.id.endMinusImg;
      ImageView endMinusImg = rootView.findViewById(id);
      if (endMinusImg == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = rootView.findViewById(id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.fadeInCb;
      AppCompatCheckBox fadeInCb = rootView.findViewById(id);
      if (fadeInCb == null) {
        break missingId;
      }

      id = R.id.fadeInLl;
      LinearLayout fadeInLl = rootView.findViewById(id);
      if (fadeInLl == null) {
        break missingId;
      }

      id = R.id.fadeOutCb;
      AppCompatCheckBox fadeOutCb = rootView.findViewById(id);
      if (fadeOutCb == null) {
        break missingId;
      }

      id = R.id.fadeOutLl;
      LinearLayout fadeOutLl = rootView.findViewById(id);
      if (fadeOutLl == null) {
        break missingId;
      }

      id = R.id.startAddImg;
      ImageView startAddImg = rootView.findViewById(id);
      if (startAddImg == null) {
        break missingId;
      }

      id = R.id.startLl;
      RelativeLayout startLl = rootView.findViewById(id);
      if (startLl == null) {
        break missingId;
      }

      id = R.id.startMinusImg;
      ImageView startMinusImg = rootView.findViewById(id);
      if (startMinusImg == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; its children may be at any
      // depth.
      return new ViewAudioSettingBinding((LinearLayout) rootView, endAddImg, endLl, endMinusImg,
          endTimeTv, fadeInCb, fadeInLl, fadeOutCb, fadeOutLl, startAddImg, startLl, startMinusImg,
          startTimeTv);
    }
    // Runs only when a lookup broke out of the block, since the successful path returns inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
