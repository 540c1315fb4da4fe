/*
 * Binds the layout_video layout, a RelativeLayout root containing a LinearLayout and a
 * TextureView, and exposes both children as fields. The inflate overloads inflate detached, attach
 * only on request, then call bind. bind requires ll_surface and textureView to exist and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class LayoutVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llSurface;

  @NonNull
  public final TextureView textureView;

  private LayoutVideoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llSurface,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.llSurface = llSurface;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // ll_surface is checked first, so if both children are missing only ll_surface is named in
      // the exception.
      id = R.id.ll_surface;
      LinearLayout llSurface = rootView.findViewById(id);
      if (llSurface == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new LayoutVideoBinding((RelativeLayout) rootView, llSurface, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
