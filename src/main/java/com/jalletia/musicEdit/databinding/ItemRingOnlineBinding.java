/*
 * Holds typed references to the ten named child views of the item_ring_online layout and to its
 * ConstraintLayout root. Inflating goes through bind, which looks the children up by ID from
 * cbAudio through voisePlayingIcon and constructs the holder only once all ten resolve. A missing
 * child stops the walk and surfaces as a NullPointerException naming its resource, so a layout
 * edit that drops or renames any of these IDs fails at bind time rather than later.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.VoisePlayingIcon;

public final class ItemRingOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAudio;

  /**
   * Found under R.id.cl_content rather than a camel-case ID, so renaming this view in the layout
   * means changing that lookup in bind as well.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VoisePlayingIcon voisePlayingIcon;

  private ItemRingOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAudio, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivDo, @NonNull ImageView ivDownload, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout selectLayout, @NonNull TextView tvNum, @NonNull TextView tvSinger,
      @NonNull TextView tvTitle, @NonNull VoisePlayingIcon voisePlayingIcon) {
    this.rootView = rootView;
    this.cbAudio = cbAudio;
    this.clContent = clContent;
    this.ivDo = ivDo;
    this.ivDownload = ivDownload;
    this.progressBar = progressBar;
    this.selectLayout = selectLayout;
    this.tvNum = tvNum;
    this.tvSinger = tvSinger;
    this.tvTitle = tvTitle;
    this.voisePlayingIcon = voisePlayingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRingOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRingOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ring_online, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater, so that root, not the parent, is what
      // bind receives and what getRoot later returns.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRingOnlineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbAudio;
      // findViewById casts its result to the declared type, so a view with this ID that is not an
      // AppCompatCheckBox fails with ClassCastException instead of taking the missing-view path.
      AppCompatCheckBox cbAudio = rootView.findViewById(id);
      if (cbAudio == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivDo;
      ImageView ivDo = rootView.findViewById(id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      RelativeLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSinger;
      TextView tvSinger = rootView.findViewById(id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voisePlayingIcon;
      VoisePlayingIcon voisePlayingIcon = rootView.findViewById(id);
      if (voisePlayingIcon == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ItemRingOnlineBinding((ConstraintLayout) rootView, cbAudio, clContent, ivDo,
          ivDownload, progressBar, selectLayout, tvNum, tvSinger, tvTitle, voisePlayingIcon);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its
    // package:type/name form for the message; for example, a missing tvSinger is reported with a
    // name ending in id/tvSinger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
