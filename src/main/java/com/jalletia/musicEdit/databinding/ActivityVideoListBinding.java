/*
 * Holds typed references to the views of the activity_video_list layout: the back image, the next
 * row and its text, the title and the RecyclerView. The inflate overloads inflate the layout and
 * defer to bind. bind finds each child by id, stops at the first one missing and throws, and
 * otherwise builds the binding. The root LinearLayout is not searched for: it is cast from the
 * view passed to bind and stored twice.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Binding for the video list layout. Besides the private root behind getRoot, the public field
 * rootView2 holds the very same LinearLayout.
 */
public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout rootView2;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView and rootView2 are the same object. The first backs getRoot and the second fills the
   * public field rootView2.
   */
  private ActivityVideoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llNext, @NonNull LinearLayout rootView2, @NonNull RecyclerView rvVideo,
      @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llNext = llNext;
    this.rootView2 = rootView2;
    this.rvVideo = rvVideo;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching happens below. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      // This step has no lookup and no null check because the root itself is used. The cast fails
      // with a ClassCastException if the root is not a LinearLayout, and it runs only after
      // iv_back and ll_next were found.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityVideoListBinding((LinearLayout) rootView, ivBack, llNext, rootView2,
          rvVideo, tvNext, tvTitle);
    }
    // id still holds the lookup that failed, so the message names that view; for example, it names
    // tv_next when only tv_next is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
