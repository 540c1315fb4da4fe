/*
 * Holds the views of frg_audio: the FrameLayout root and the RecyclerView looked up under the id
 * recylerView. Both inflate overloads end in bind, and bind can also be called on a view inflated
 * elsewhere. bind throws an exception naming the id when the RecyclerView is absent, so a returned
 * instance never has a null field.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Binds frg_audio. getRoot() and the public rootView2 field refer to the same FrameLayout, so
 * either one can serve as the fragment's root.
 */
public final class FrgAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recylerView;

  @NonNull
  public final FrameLayout rootView2;

  private FrgAudioBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recylerView,
      @NonNull FrameLayout rootView2) {
    this.rootView = rootView;
    this.recylerView = recylerView;
    this.rootView2 = rootView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.frg_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAudioBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.recylerView;
      RecyclerView recylerView = rootView.findViewById(id);
      if (recylerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the bound view is not a FrameLayout.
      FrameLayout rootView2 = (FrameLayout) rootView;

      return new FrgAudioBinding((FrameLayout) rootView, recylerView, rootView2);
    }
    // id still holds the id being looked up when the block was left, so the message names that
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
