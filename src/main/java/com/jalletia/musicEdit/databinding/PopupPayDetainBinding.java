/*
 * Gives typed access to the views of the popup_pay_detain layout: a root LinearLayout plus a
 * Button, an ImageView, a LinearLayout, two RadioButtons and four TextViews. Either inflate
 * overload creates the tree from that layout and passes it to bind. bind looks the children up by
 * id and constructs the holder only if all nine are found. A failed lookup ends bind with a
 * NullPointerException naming the missing id, so a layout edit that drops or renames one of these
 * ids shows up at the first bind rather than later as a null field.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class PopupPayDetainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after each lookup has returned non-null.
   */
  private PopupPayDetainBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull ImageView ivClose, @NonNull LinearLayout llPrice, @NonNull RadioButton rbAlipay,
      @NonNull RadioButton rbWechat, @NonNull TextView tvMessage, @NonNull TextView tvOldPrice,
      @NonNull TextView tvSub, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivClose = ivClose;
    this.llPrice = llPrice;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.tvMessage = tvMessage;
    this.tvOldPrice = tvOldPrice;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static PopupPayDetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPayDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_pay_detain, parent, false);
    // Attachment happens after inflation and before bind, so the returned root is already a child
    // of parent when attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPayDetainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so when several ids are missing only
    // the first is reported, such as btn_pay ahead of iv_close.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.rb_alipay;
      RadioButton rbAlipay = rootView.findViewById(id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rb_wechat;
      RadioButton rbWechat = rootView.findViewById(id);
      if (rbWechat == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = rootView.findViewById(id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = rootView.findViewById(id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout; the children may sit anywhere in its subtree,
      // since findViewById searches descendants.
      return new PopupPayDetainBinding((LinearLayout) rootView, btnPay, ivClose, llPrice, rbAlipay,
          rbWechat, tvMessage, tvOldPrice, tvSub, tvTitle);
    }
    // Turns the int id back into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
