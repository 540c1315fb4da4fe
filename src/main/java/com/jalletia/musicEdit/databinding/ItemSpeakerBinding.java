/*
 * Binds the item_speaker layout: a ConstraintLayout root with an image named cbAudio and a name
 * text view. Inflation funnels into bind, which resolves both children by ID and throws a
 * NullPointerException naming the first one missing.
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

public final class ItemSpeakerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is an ImageView here, even though ItemRingOnlineBinding binds the same R.id.cbAudio as an
   * AppCompatCheckBox. Each binding's type follows its own layout, so the two fields cannot be
   * used interchangeably.
   */
  @NonNull
  public final ImageView cbAudio;

  @NonNull
  public final TextView tvName;

  private ItemSpeakerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbAudio,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAudio = cbAudio;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind gets the item root and not the parent.
    View root = inflater.inflate(R.layout.item_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbAudio;
      ImageView cbAudio = rootView.findViewById(id);
      if (cbAudio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top element is
      // another type.
      return new ItemSpeakerBinding((ConstraintLayout) rootView, cbAudio, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
