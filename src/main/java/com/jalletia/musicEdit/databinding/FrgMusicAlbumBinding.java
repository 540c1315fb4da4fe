/*
 * Holds the views of frg_music_album: a FrameLayout root and one RecyclerView child. Callers
 * either inflate the layout through an inflate overload or hand an existing view to bind. bind
 * checks the single required child, then reuses the root cast as both the private root and
 * rootView2.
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
 * Binds frg_music_album. The rootView2 field and getRoot() are the same FrameLayout, and
 * recylerView is found by that exact id spelling.
 */
public final class FrgMusicAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recylerView;

  @NonNull
  public final FrameLayout rootView2;

  private FrgMusicAlbumBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recylerView,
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
  public static FrgMusicAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgMusicAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frg_music_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgMusicAlbumBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.recylerView;
      RecyclerView recylerView = rootView.findViewById(id);
      if (recylerView == null) {
        break missingId;
      }

      // This cast runs only after the RecyclerView is found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      FrameLayout rootView2 = (FrameLayout) rootView;

      return new FrgMusicAlbumBinding((FrameLayout) rootView, recylerView, rootView2);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
