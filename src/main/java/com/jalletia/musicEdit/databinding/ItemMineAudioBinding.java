/*
 * Holds the views of item_mine_audio: a ConstraintLayout root with five audio text and image views
 * plus the iv_edit and iv_more images. The inflate overloads inflate without attaching and hand
 * the root to bind. bind resolves the seven children in sequence and builds the binding only when
 * none is missing; otherwise it throws with that view's id.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Instances come only from bind, and the seven child fields are final and never null.
 */
public final class ItemMineAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final TextView audioSize;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  private ItemMineAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioDuration, @NonNull ImageView audioImg, @NonNull TextView audioSize,
      @NonNull TextView audioTime, @NonNull TextView audioTitle, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.audioDuration = audioDuration;
    this.audioImg = audioImg;
    this.audioSize = audioSize;
    this.audioTime = audioTime;
    this.audioTitle = audioTitle;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it on request, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_mine_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineAudioBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The order runs from audioDuration to iv_more. If audioSize and iv_more are both absent, the
    // loop stops at the third lookup and only audioSize is reported.
    missingId: {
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

      id = R.id.audioSize;
      TextView audioSize = rootView.findViewById(id);
      if (audioSize == null) {
        break missingId;
      }

      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      TextView audioTitle = rootView.findViewById(id);
      if (audioTitle == null) {
        break missingId;
      }

      // These two ids use underscores while their fields are camel case; the lookup uses the R.id
      // names exactly as written.
      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // The root cast happens after all seven lookups, so a non-ConstraintLayout root with all
      // children present throws ClassCastException.
      return new ItemMineAudioBinding((ConstraintLayout) rootView, audioDuration, audioImg,
          audioSize, audioTime, audioTitle, ivEdit, ivMore);
    }
    // Reads the id left by the failing lookup and turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
