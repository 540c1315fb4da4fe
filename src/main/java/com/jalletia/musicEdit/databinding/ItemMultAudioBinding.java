/*
 * Keeps typed references to the nine named child views of the item_mult_audio layout and to its
 * root, so callers can reach them without repeated lookups. Both inflate overloads build the
 * layout and hand its root to bind. bind searches for each child by ID in a fixed order and
 * creates the holder only when every one is found. The first absent child ends the search and
 * raises a NullPointerException carrying that child's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.ideack.shadowlayoutlib.ShadowConstraintLayout;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.AudioSettingView;
import com.jalletia.musicEdit.view.HmsMultiAudioRangeView;

public final class ItemMultAudioBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final HmsMultiAudioRangeView audioRangeView;

  @NonNull
  public final AudioSettingView audioSettingView;

  @NonNull
  public final TextView chooseDurationTv;

  @NonNull
  public final TextView clipEndTv;

  @NonNull
  public final TextView clipStartTv;

  @NonNull
  public final TextView curentPlayTv;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final TextView titleTv;

  private ItemMultAudioBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull HmsMultiAudioRangeView audioRangeView, @NonNull AudioSettingView audioSettingView,
      @NonNull TextView chooseDurationTv, @NonNull TextView clipEndTv,
      @NonNull TextView clipStartTv, @NonNull TextView curentPlayTv, @NonNull ImageView listenIv,
      @NonNull LinearLayout titleLL, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.audioRangeView = audioRangeView;
    this.audioSettingView = audioSettingView;
    this.chooseDurationTv = chooseDurationTv;
    this.clipEndTv = clipEndTv;
    this.clipStartTv = clipStartTv;
    this.curentPlayTv = curentPlayTv;
    this.listenIv = listenIv;
    this.titleLL = titleLL;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container-derived layout params and is returned
    // detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the parent only supplies
    // layout params and the inflater returns the layout's own root; attaching is done explicitly
    // below, and bind always receives that root rather than the parent.
    View root = inflater.inflate(R.layout.item_mult_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor while id still holds
    // the failing ID. For example, if audioRangeView and audioSettingView are found but
    // chooseDurationTv is not, id equals R.id.chooseDurationTv at the break and the remaining six
    // lookups never run.
    missingId: {
      id = R.id.audioRangeView;
      HmsMultiAudioRangeView audioRangeView = rootView.findViewById(id);
      if (audioRangeView == null) {
        break missingId;
      }

      id = R.id.audioSettingView;
      AudioSettingView audioSettingView = rootView.findViewById(id);
      if (audioSettingView == null) {
        break missingId;
      }

      id = R.id.chooseDurationTv;
      TextView chooseDurationTv = rootView.findViewById(id);
      if (chooseDurationTv == null) {
        break missingId;
      }

      id = R.id.clipEndTv;
      TextView clipEndTv = rootView.findViewById(id);
      if (clipEndTv == null) {
        break missingId;
      }

      id = R.id.clipStartTv;
      TextView clipStartTv = rootView.findViewById(id);
      if (clipStartTv == null) {
        break missingId;
      }

      id = R.id.curentPlayTv;
      TextView curentPlayTv = rootView.findViewById(id);
      if (curentPlayTv == null) {
        break missingId;
      }

      id = R.id.listenIv;
      ImageView listenIv = rootView.findViewById(id);
      if (listenIv == null) {
        break missingId;
      }

      id = R.id.titleLL;
      LinearLayout titleLL = rootView.findViewById(id);
      if (titleLL == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ShadowConstraintLayout; any other type fails here with
      // ClassCastException, not with the missing-view error below.
      return new ItemMultAudioBinding((ShadowConstraintLayout) rootView, audioRangeView,
          audioSettingView, chooseDurationTv, clipEndTv, clipStartTv, curentPlayTv, listenIv,
          titleLL, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
