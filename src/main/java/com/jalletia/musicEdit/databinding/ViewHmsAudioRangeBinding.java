/*
 * Gives typed access to the view_hms_audio_range layout: a FrameLayout root holding a waveform
 * view, two MarkerViews and two plain line views. Both inflate overloads end in bind, which
 * resolves all five children by id in a fixed order and fails on the first one missing. The fields
 * are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.waveform.view.HmsWaveformView;
import com.jalletia.musicEdit.waveform.view.MarkerView;

public final class ViewHmsAudioRangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final MarkerView endMarket;

  @NonNull
  public final MarkerView startMarket;

  @NonNull
  public final View topLine;

  @NonNull
  public final HmsWaveformView waveform;

  private ViewHmsAudioRangeBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull MarkerView endMarket, @NonNull MarkerView startMarket, @NonNull View topLine,
      @NonNull HmsWaveformView waveform) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.endMarket = endMarket;
    this.startMarket = startMarket;
    this.topLine = topLine;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHmsAudioRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHmsAudioRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent can still supply layout params. When attachToParent is true
    // the view is added here instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_hms_audio_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHmsAudioRangeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order written. If both bottomLine and waveform were missing, only
    // bottomLine would be named in the exception, because the first null breaks out and skips the
    // rest.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.endMarket;
      // The endMarket and startMarket ids must be MarkerView instances in the layout. Otherwise
      // the assignment throws ClassCastException rather than reporting a missing view.
      MarkerView endMarket = rootView.findViewById(id);
      if (endMarket == null) {
        break missingId;
      }

      id = R.id.startMarket;
      MarkerView startMarket = rootView.findViewById(id);
      if (startMarket == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.waveform;
      HmsWaveformView waveform = rootView.findViewById(id);
      if (waveform == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout, or the cast throws.
      return new ViewHmsAudioRangeBinding((FrameLayout) rootView, bottomLine, endMarket,
          startMarket, topLine, waveform);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
