/*
 * Binds the dialog_comment_save layout: a LinearLayout root with a Button, a close ImageView and a
 * TextView. inflate builds the views and passes the root to bind. bind looks up the three children
 * in a fixed order and builds the binding only when all are found. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class DialogCommentSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvComment1;

  private DialogCommentSaveBinding(@NonNull LinearLayout rootView, @NonNull Button btnComment,
      @NonNull ImageView ivClose, @NonNull TextView tvComment1) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.ivClose = ivClose;
    this.tvComment1 = tvComment1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_comment_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentSaveBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Lookup order is btn_comment, iv_close, tv_comment_1; the first null breaks out. If iv_close
    // and tv_comment_1 are both absent, the message names iv_close, because the third lookup never
    // runs.
    missingId: {
      id = R.id.btn_comment;
      Button btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_comment_1;
      // tvComment1 is reached only after the button and close icon were found.
      TextView tvComment1 = rootView.findViewById(id);
      if (tvComment1 == null) {
        break missingId;
      }

      // Only reached when all three lookups return non-null, so every public field is set.
      return new DialogCommentSaveBinding((LinearLayout) rootView, btnComment, ivClose,
          tvComment1);
    }
    // Here id holds the ID of the lookup that failed, which becomes the resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
