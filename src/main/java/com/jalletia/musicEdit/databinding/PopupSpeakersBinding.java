/*
 * Holds typed references to the popup_speakers layout: a root ConstraintLayout, two RoundButton
 * views, a RecyclerView and a title TextView. Inflation goes through bind, which finds each child
 * by id. The holder exists only when all four are present; a missing one stops bind with a
 * NullPointerException that names it.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.mivetec.jar.view.widget.RoundButton;

/**
 * Fields are final and set once in the constructor, so a holder always points at the views found
 * in the tree it was bound to.
 */
public final class PopupSpeakersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnCancel;

  @NonNull
  public final RoundButton btnConfirm;

  @NonNull
  public final RecyclerView rvSpeaker;

  @NonNull
  public final TextView tvTitle;

  private PopupSpeakersBinding(@NonNull ConstraintLayout rootView, @NonNull RoundButton btnCancel,
      @NonNull RoundButton btnConfirm, @NonNull RecyclerView rvSpeaker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rvSpeaker = rvSpeaker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); it never attaches the root anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSpeakersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block replaces a chain of nested ifs: any break skips the return and falls
    // through to the throw below, with id set to the lookup that failed.
    missingId: {
      id = R.id.btn_cancel;
      RoundButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_speaker;
      RecyclerView rvSpeaker = rootView.findViewById(id);
      if (rvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The children may be nested at any depth, but the root passed in must itself be a
      // ConstraintLayout or this cast throws.
      return new PopupSpeakersBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          rvSpeaker, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
