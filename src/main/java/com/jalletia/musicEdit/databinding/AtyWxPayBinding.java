/*
 * Holds the root LinearLayout of the aty_wx_pay layout and its pay-status ImageView and TextView.
 * inflate builds the views and hands the root to bind, which looks up each child by ID in a fixed
 * order. bind returns a binding only when both lookups succeed; otherwise it throws, naming the
 * missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class AtyWxPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPayStatus;

  @NonNull
  public final TextView txtPayStatus;

  private AtyWxPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPayStatus,
      @NonNull TextView txtPayStatus) {
    this.rootView = rootView;
    this.imgPayStatus = imgPayStatus;
    this.txtPayStatus = txtPayStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyWxPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyWxPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_wx_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyWxPayBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw below with id still set to the failing ID.
    missingId: {
      id = R.id.img_pay_status;
      ImageView imgPayStatus = rootView.findViewById(id);
      if (imgPayStatus == null) {
        break missingId;
      }

      // Runs only after img_pay_status is found, so when both views are missing the message names
      // img_pay_status.
      id = R.id.txt_pay_status;
      TextView txtPayStatus = rootView.findViewById(id);
      if (txtPayStatus == null) {
        break missingId;
      }

      return new AtyWxPayBinding((LinearLayout) rootView, imgPayStatus, txtPayStatus);
    }
    // getResourceName turns the int ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
