/*
 * Gives typed access to the five named children of the item_search_audio layout (a checkbox, an
 * image and three text views) and to its ConstraintLayout root. Both inflate overloads finish in
 * bind. bind resolves the children by ID in order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class ItemSearchAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox audioCb;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final TextView audioSize;

  @NonNull
  public final TextView audioTitle;

  private ItemSearchAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox audioCb, @NonNull TextView audioDuration,
      @NonNull ImageView audioImg, @NonNull TextView audioSize, @NonNull TextView audioTitle) {
    this.rootView = rootView;
    this.audioCb = audioCb;
    this.audioDuration = audioDuration;
    this.audioImg = audioImg;
    this.audioSize = audioSize;
    this.audioTitle = audioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root is returned detached, with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookup order decides which ID is reported. If both audioImg and audioTitle are absent, the
    // break at audioImg fires first, so only audioImg is named.
    missingId: {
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

      id = R.id.audioSize;
      TextView audioSize = rootView.findViewById(id);
      if (audioSize == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      TextView audioTitle = rootView.findViewById(id);
      if (audioTitle == null) {
        break missingId;
      }

      // Fields are final and assigned once here, so a holder always refers to the views found at
      // bind time.
      return new ItemSearchAudioBinding((ConstraintLayout) rootView, audioCb, audioDuration,
          audioImg, audioSize, audioTitle);
    }
    // Resolves the last ID tried to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
