/*
 * Binds the view_audio_range layout, holding its root FrameLayout, two plain View children, two
 * MarkerView children and a SimpleWaveformView. The inflate overloads create that tree and call
 * bind. bind finds the five children by id in alphabetical order of their field names and returns
 * a holder only if every one is present.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ideack.waveform.SimpleWaveformView;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.waveform.view.MarkerView;

public final class ViewAudioRangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no subtype methods without a cast of their own.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Paired with startMarket; both are MarkerView instances found by separate ids, so swapping the
   * ids in the layout swaps which field holds which marker.
   */
  @NonNull
  public final MarkerView endMarket;

  @NonNull
  public final MarkerView startMarket;

  @NonNull
  public final View topLine;

  @NonNull
  public final SimpleWaveformView waveform;

  private ViewAudioRangeBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull MarkerView endMarket, @NonNull MarkerView startMarket, @NonNull View topLine,
      @NonNull SimpleWaveformView waveform) {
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
  public static ViewAudioRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that addView below controls whether the root joins
    // parent.
    View root = inflater.inflate(R.layout.view_audio_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioRangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing bottomLine is reported first even if the waveform is also absent, since lookups
    // stop at the first null.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.endMarket;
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
      SimpleWaveformView waveform = rootView.findViewById(id);
      if (waveform == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout; any other root type makes this cast throw.
      return new ViewAudioRangeBinding((FrameLayout) rootView, bottomLine, endMarket, startMarket,
          topLine, waveform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
