/*
 * Binds the item_video_list layout, exposing a checkbox, a thumbnail image and four text views
 * alongside the ConstraintLayout root. Both inflate overloads end in bind. bind looks up the six
 * children in order and constructs the holder only when all of them exist; otherwise it raises a
 * NullPointerException with the absent view's resource name. Every field is final, so a holder
 * never changes after construction.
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

public final class ItemVideoListBinding implements ViewBinding {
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
  public final AppCompatCheckBox cbAudio;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioDuration, @NonNull ImageView audioImg, @NonNull TextView audioSize,
      @NonNull TextView audioTime, @NonNull TextView audioTitle,
      @NonNull AppCompatCheckBox cbAudio) {
    this.rootView = rootView;
    this.audioDuration = audioDuration;
    this.audioImg = audioImg;
    this.audioSize = audioSize;
    this.audioTime = audioTime;
    this.audioTitle = audioTitle;
    this.cbAudio = cbAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToParent is honoured by the explicit
    // addView below, which leaves root as the view that gets bound.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Example: a layout that lacks only audioSize passes the audioDuration and audioImg checks,
    // then breaks with id set to R.id.audioSize. The exception names audioSize, and audioTime,
    // audioTitle and cbAudio are never looked up.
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

      id = R.id.cbAudio;
      AppCompatCheckBox cbAudio = rootView.findViewById(id);
      if (cbAudio == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new ItemVideoListBinding((ConstraintLayout) rootView, audioDuration, audioImg,
          audioSize, audioTime, audioTitle, cbAudio);
    }
    // id holds the ID of the failed lookup; its resource name lets the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
