/*
 * Holds the views of item_choose_audio: a ConstraintLayout root with six audio text and image
 * views, the cbAudio checkbox, the nested infoLayout and selectLayout containers, and the ivDo
 * image. The inflate overloads pass the inflated root to bind. bind checks all ten children
 * against the root's whole subtree, so views inside the nested containers are found as well. The
 * binding exists only when every lookup succeeds.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * With a private constructor, bind is the only source of instances, and each field is final, so
 * the ten views stay fixed for the binding's life.
 */
public final class ItemChooseAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final TextView audioPath;

  @NonNull
  public final TextView audioSize;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final AppCompatCheckBox cbAudio;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final RelativeLayout selectLayout;

  private ItemChooseAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioDuration, @NonNull ImageView audioImg, @NonNull TextView audioPath,
      @NonNull TextView audioSize, @NonNull TextView audioTime, @NonNull TextView audioTitle,
      @NonNull AppCompatCheckBox cbAudio, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView ivDo, @NonNull RelativeLayout selectLayout) {
    this.rootView = rootView;
    this.audioDuration = audioDuration;
    this.audioImg = audioImg;
    this.audioPath = audioPath;
    this.audioSize = audioSize;
    this.audioTime = audioTime;
    this.audioTitle = audioTitle;
    this.cbAudio = cbAudio;
    this.infoLayout = infoLayout;
    this.ivDo = ivDo;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false; the requested attach happens through addView, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_choose_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseAudioBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Ten lookups run in declaration order, from audioDuration through selectLayout. If cbAudio is
    // the only missing view, the first six succeed, the seventh sets id to cbAudio and breaks out,
    // and the message names cbAudio.
    missingId: {
      id = R.id.audioDuration;
      TextView audioDuration = rootView.findViewById(id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audioImg;
      ImageView audioImg = rootView.findViewById(id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.audioPath;
      TextView audioPath = rootView.findViewById(id);
      if (audioPath == null) {
        break missingId;
      }

      id = R.id.audioSize;
      TextView audioSize = rootView.findViewById(id);
      if (audioSize == null) {
        break missingId;
      }

      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      TextView audioTitle = rootView.findViewById(id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.cbAudio;
      AppCompatCheckBox cbAudio = rootView.findViewById(id);
      if (cbAudio == null) {
        break missingId;
      }

      // infoLayout is a ConstraintLayout like the root but is a separate child view with its own
      // id.
      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivDo;
      ImageView ivDo = rootView.findViewById(id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      RelativeLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all ten lookups, so a wrong root type only
      // shows as ClassCastException once every child exists.
      return new ItemChooseAudioBinding((ConstraintLayout) rootView, audioDuration, audioImg,
          audioPath, audioSize, audioTime, audioTitle, cbAudio, infoLayout, ivDo, selectLayout);
    }
    // Converts the id left in place by the failed lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
