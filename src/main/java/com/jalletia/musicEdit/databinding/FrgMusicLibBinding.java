/*
 * Holds the views of frg_music_lib: a LinearLayout root, the addAudioBtn layout, the et_word edit
 * text, the iv_clear_word image and the rv_music list. inflate passes the fresh root to bind,
 * which resolves these children in order. bind either returns a binding with all of them or
 * throws, naming the first id it could not find.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Binds frg_music_lib. The public rootView2 field, bound to the root's own id, and getRoot()
 * return the same LinearLayout.
 */
public final class FrgMusicLibBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAudioBtn;

  @NonNull
  public final AppCompatEditText etWord;

  @NonNull
  public final ImageView ivClearWord;

  @NonNull
  public final LinearLayout rootView2;

  @NonNull
  public final RecyclerView rvMusic;

  private FrgMusicLibBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addAudioBtn,
      @NonNull AppCompatEditText etWord, @NonNull ImageView ivClearWord,
      @NonNull LinearLayout rootView2, @NonNull RecyclerView rvMusic) {
    this.rootView = rootView;
    this.addAudioBtn = addAudioBtn;
    this.etWord = etWord;
    this.ivClearWord = ivClearWord;
    this.rootView2 = rootView2;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgMusicLibBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgMusicLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment happens only through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_music_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgMusicLibBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Lookups go addAudioBtn, et_word, iv_clear_word, rv_music. If et_word and rv_music are both
    // absent, only et_word is reported.
    missingId: {
      id = R.id.addAudioBtn;
      LinearLayout addAudioBtn = rootView.findViewById(id);
      if (addAudioBtn == null) {
        break missingId;
      }

      id = R.id.et_word;
      AppCompatEditText etWord = rootView.findViewById(id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.iv_clear_word;
      ImageView ivClearWord = rootView.findViewById(id);
      if (ivClearWord == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-LinearLayout root with the first three children
      // present throws ClassCastException before rv_music is ever checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.rv_music;
      RecyclerView rvMusic = rootView.findViewById(id);
      if (rvMusic == null) {
        break missingId;
      }

      return new FrgMusicLibBinding((LinearLayout) rootView, addAudioBtn, etWord, ivClearWord,
          rootView2, rvMusic);
    }
    // id is whichever lookup broke out of the block, and getResourceName turns it into readable
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
