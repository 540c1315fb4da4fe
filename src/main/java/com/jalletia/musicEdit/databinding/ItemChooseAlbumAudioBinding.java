/*
 * Holds the views of item_choose_album_audio: a ConstraintLayout root with arrowImg, audioCb,
 * audioDuration, audioImg and audioTitle. The inflate overloads inflate without attaching and pass
 * the root to bind. bind checks each child in turn and builds the binding only when all five are
 * found; otherwise it throws with the missing id.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Instances come only from bind because the constructor is private. Every field is final, so a
 * binding never changes which views it points to.
 */
public final class ItemChooseAlbumAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final AppCompatCheckBox audioCb;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final TextView audioTitle;

  private ItemChooseAlbumAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImg, @NonNull AppCompatCheckBox audioCb,
      @NonNull TextView audioDuration, @NonNull ImageView audioImg, @NonNull TextView audioTitle) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.audioCb = audioCb;
    this.audioDuration = audioDuration;
    this.audioImg = audioImg;
    this.audioTitle = audioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAlbumAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseAlbumAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does it only on request, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_choose_album_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseAlbumAudioBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The order is arrowImg, audioCb, audioDuration, audioImg, audioTitle. If audioCb and
    // audioTitle are both missing, the message names audioCb.
    missingId: {
      id = R.id.arrowImg;
      ImageView arrowImg = rootView.findViewById(id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.audioCb;
      AppCompatCheckBox audioCb = rootView.findViewById(id);
      if (audioCb == null) {
        break missingId;
      }

      id = R.id.audioDuration;
      TextView audioDuration = rootView.findViewById(id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audioImg;
      ImageView audioImg = rootView.findViewById(id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      TextView audioTitle = rootView.findViewById(id);
      if (audioTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a non-ConstraintLayout root
      // with every child present fails with ClassCastException.
      return new ItemChooseAlbumAudioBinding((ConstraintLayout) rootView, arrowImg, audioCb,
          audioDuration, audioImg, audioTitle);
    }
    // id is the lookup that broke out, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
