/*
 * Binds the fragment_music_app layout: a FrameLayout root holding nine LinearLayouts, appMusic1
 * through appMusic9. inflate builds the views and passes the root to bind. bind looks up the nine
 * children in numeric order and builds the binding only when every one is found. Otherwise it
 * throws NullPointerException naming the first missing ID. Each field points straight at its view,
 * so callers reach any of the nine without searching the tree.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class FragmentMusicAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of nine LinearLayout fields; each appMusicN field holds the view with ID appMusicN, for
   * N from 1 to 9.
   */
  @NonNull
  public final LinearLayout appMusic1;

  @NonNull
  public final LinearLayout appMusic2;

  @NonNull
  public final LinearLayout appMusic3;

  @NonNull
  public final LinearLayout appMusic4;

  @NonNull
  public final LinearLayout appMusic5;

  @NonNull
  public final LinearLayout appMusic6;

  @NonNull
  public final LinearLayout appMusic7;

  @NonNull
  public final LinearLayout appMusic8;

  @NonNull
  public final LinearLayout appMusic9;

  /**
   * Arguments follow the lookup order in bind, so appMusicN is always the N-th parameter after the
   * root.
   */
  private FragmentMusicAppBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appMusic1, @NonNull LinearLayout appMusic2,
      @NonNull LinearLayout appMusic3, @NonNull LinearLayout appMusic4,
      @NonNull LinearLayout appMusic5, @NonNull LinearLayout appMusic6,
      @NonNull LinearLayout appMusic7, @NonNull LinearLayout appMusic8,
      @NonNull LinearLayout appMusic9) {
    this.rootView = rootView;
    this.appMusic1 = appMusic1;
    this.appMusic2 = appMusic2;
    this.appMusic3 = appMusic3;
    this.appMusic4 = appMusic4;
    this.appMusic5 = appMusic5;
    this.appMusic6 = appMusic6;
    this.appMusic7 = appMusic7;
    this.appMusic8 = appMusic8;
    this.appMusic9 = appMusic9;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params; the
    // root is added by hand only when requested.
    View root = inflater.inflate(R.layout.fragment_music_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicAppBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Lookups run from appMusic1 to appMusic9, and the first null breaks out. For example, if
    // appMusic5 is missing, id is R.id.appMusic5 when the break happens, lookups 6 to 9 never run,
    // and the message names appMusic5 even if later IDs are missing too.
    missingId: {
      // id must be set before each lookup so that, after a break, it names the view that failed.
      id = R.id.appMusic1;
      LinearLayout appMusic1 = rootView.findViewById(id);
      if (appMusic1 == null) {
        break missingId;
      }

      id = R.id.appMusic2;
      LinearLayout appMusic2 = rootView.findViewById(id);
      if (appMusic2 == null) {
        break missingId;
      }

      id = R.id.appMusic3;
      LinearLayout appMusic3 = rootView.findViewById(id);
      if (appMusic3 == null) {
        break missingId;
      }

      id = R.id.appMusic4;
      LinearLayout appMusic4 = rootView.findViewById(id);
      if (appMusic4 == null) {
        break missingId;
      }

      id = R.id.appMusic5;
      LinearLayout appMusic5 = rootView.findViewById(id);
      if (appMusic5 == null) {
        break missingId;
      }

      id = R.id.appMusic6;
      LinearLayout appMusic6 = rootView.findViewById(id);
      if (appMusic6 == null) {
        break missingId;
      }

      id = R.id.appMusic7;
      LinearLayout appMusic7 = rootView.findViewById(id);
      if (appMusic7 == null) {
        break missingId;
      }

      id = R.id.appMusic8;
      LinearLayout appMusic8 = rootView.findViewById(id);
      if (appMusic8 == null) {
        break missingId;
      }

      // Last lookup: once appMusic9 is found, all nine references are known to be non-null.
      id = R.id.appMusic9;
      LinearLayout appMusic9 = rootView.findViewById(id);
      if (appMusic9 == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentMusicAppBinding((FrameLayout) rootView, appMusic1, appMusic2, appMusic3,
          appMusic4, appMusic5, appMusic6, appMusic7, appMusic8, appMusic9);
    }
    // Converts the failing int ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
