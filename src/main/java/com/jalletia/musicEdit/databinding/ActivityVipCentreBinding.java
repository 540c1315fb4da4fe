/*
 * Binds the activity_vip_centre layout to one object whose public final fields point at its
 * children. These include a toolbar and back image, a scroll view, a RecyclerView, a radio group
 * with two radio buttons, several LinearLayout sections, many TextViews and two views typed only
 * as View. Either inflate overload inflates the layout and hands its root to bind, which also
 * accepts a tree built elsewhere. bind looks up each child by id in a fixed order, stops at the
 * first absent one and throws, and otherwise hands every view to the private constructor. getRoot
 * returns the ConstraintLayout root.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

public final class ActivityVipCentreBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout once and kept private behind getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final LinearLayout layoutDowntime;

  /**
   * Typed as plain View, so any widget under the line1 id satisfies the lookup; line2 below works
   * the same way.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFapiao;

  @NonNull
  public final LinearLayout llGoLogin;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  /**
   * The binding holds no selection state, and nothing here links the two buttons to this group.
   * Which button is checked must be read from these views.
   */
  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final RecyclerView rvGood;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyClause;

  @NonNull
  public final TextView tvCouponMoney;

  @NonNull
  public final TextView tvCouponRemind;

  @NonNull
  public final TextView tvCouponTime;

  @NonNull
  public final TextView tvDowntimeHour;

  @NonNull
  public final TextView tvDowntimeMinute;

  @NonNull
  public final TextView tvDowntimeSecond;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvLoginRemind;

  @NonNull
  public final TextView tvTequan;

  /**
   * view2 and view3 are typed TextView, unlike line1 and line2. The views under these ids must be
   * TextViews, or their lookups fail with a ClassCastException.
   */
  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  /**
   * Takes every child after bind has checked it for null. The argument order must match the call
   * at the end of bind: many parameters share a type, so a swap would still compile but store the
   * wrong views.
   */
  private ActivityVipCentreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutCoupon, @NonNull LinearLayout layoutDowntime,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llFapiao, @NonNull LinearLayout llGoLogin, @NonNull LinearLayout llMoney,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat, @NonNull RadioGroup rgPay,
      @NonNull RecyclerView rvGood, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvBuy, @NonNull TextView tvBuyClause,
      @NonNull TextView tvCouponMoney, @NonNull TextView tvCouponRemind,
      @NonNull TextView tvCouponTime, @NonNull TextView tvDowntimeHour,
      @NonNull TextView tvDowntimeMinute, @NonNull TextView tvDowntimeSecond,
      @NonNull TextView tvGoLogin, @NonNull TextView tvLoginRemind, @NonNull TextView tvTequan,
      @NonNull TextView view2, @NonNull TextView view3) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutCoupon = layoutCoupon;
    this.layoutDowntime = layoutDowntime;
    this.line1 = line1;
    this.line2 = line2;
    this.llEmpty = llEmpty;
    this.llFapiao = llFapiao;
    this.llGoLogin = llGoLogin;
    this.llMoney = llMoney;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rgPay = rgPay;
    this.rvGood = rvGood;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvBuy = tvBuy;
    this.tvBuyClause = tvBuyClause;
    this.tvCouponMoney = tvCouponMoney;
    this.tvCouponRemind = tvCouponRemind;
    this.tvCouponTime = tvCouponTime;
    this.tvDowntimeHour = tvDowntimeHour;
    this.tvDowntimeMinute = tvDowntimeMinute;
    this.tvDowntimeSecond = tvDowntimeSecond;
    this.tvGoLogin = tvGoLogin;
    this.tvLoginRemind = tvLoginRemind;
    this.tvTequan = tvTequan;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCentreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, so passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_vip_centre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree that contains these ids, not only one from the inflate methods; findViewById
   * checks the given view and all its descendants.
   */
  @NonNull
  public static ActivityVipCentreBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of the block skips the constructor call and lands on the error path with id
    // still set to the lookup that failed.
    missingId: {
      // When several ids are missing, only the first in this order is reported. If both iv_back
      // and view3 are absent, the message names iv_back and the later lookups never run.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layout_downtime;
      LinearLayout layoutDowntime = rootView.findViewById(id);
      if (layoutDowntime == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_fapiao;
      LinearLayout llFapiao = rootView.findViewById(id);
      if (llFapiao == null) {
        break missingId;
      }

      id = R.id.ll_go_login;
      LinearLayout llGoLogin = rootView.findViewById(id);
      if (llGoLogin == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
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

      id = R.id.rg_pay;
      RadioGroup rgPay = rootView.findViewById(id);
      if (rgPay == null) {
        break missingId;
      }

      id = R.id.rv_good;
      RecyclerView rvGood = rootView.findViewById(id);
      if (rvGood == null) {
        break missingId;
      }

      // This id is scrollView in camel case, unlike the underscored ids around it, and the layout
      // must keep this exact name or the lookup returns null.
      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_clause;
      TextView tvBuyClause = rootView.findViewById(id);
      if (tvBuyClause == null) {
        break missingId;
      }

      id = R.id.tv_coupon_money;
      TextView tvCouponMoney = rootView.findViewById(id);
      if (tvCouponMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon_remind;
      TextView tvCouponRemind = rootView.findViewById(id);
      if (tvCouponRemind == null) {
        break missingId;
      }

      id = R.id.tv_coupon_time;
      TextView tvCouponTime = rootView.findViewById(id);
      if (tvCouponTime == null) {
        break missingId;
      }

      // The hour, minute and second TextViews are each required on their own. Removing any one of
      // them from the layout makes bind throw, even if the other two exist.
      id = R.id.tv_downtime_hour;
      TextView tvDowntimeHour = rootView.findViewById(id);
      if (tvDowntimeHour == null) {
        break missingId;
      }

      id = R.id.tv_downtime_minute;
      TextView tvDowntimeMinute = rootView.findViewById(id);
      if (tvDowntimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_downtime_second;
      TextView tvDowntimeSecond = rootView.findViewById(id);
      if (tvDowntimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = rootView.findViewById(id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_remind;
      TextView tvLoginRemind = rootView.findViewById(id);
      if (tvLoginRemind == null) {
        break missingId;
      }

      id = R.id.tv_tequan;
      TextView tvTequan = rootView.findViewById(id);
      if (tvTequan == null) {
        break missingId;
      }

      id = R.id.view2;
      TextView view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextView view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed. A root of
      // another type therefore fails with a ClassCastException rather than the
      // NullPointerException below.
      return new ActivityVipCentreBinding((ConstraintLayout) rootView, ivBack, layoutCoupon,
          layoutDowntime, line1, line2, llEmpty, llFapiao, llGoLogin, llMoney, rbAlipay, rbWechat,
          rgPay, rvGood, scrollView, toolbar, tvBuy, tvBuyClause, tvCouponMoney, tvCouponRemind,
          tvCouponTime, tvDowntimeHour, tvDowntimeMinute, tvDowntimeSecond, tvGoLogin, tvLoginRemind,
          tvTequan, view2, view3);
    }
    // getResourceName returns the full package:type/name string that is appended to the message;
    // for a missing tv_buy, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
