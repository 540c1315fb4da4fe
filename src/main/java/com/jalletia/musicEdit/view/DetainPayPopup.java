/*
 * Center popup, laid out from popup_pay_detain, that shows the original and the current membership
 * price from the goods and coupon data held on the App instance when the popup is created. Each
 * price is a number passed as a string to CurrencySanMoney.returnIntFen2Yuan for display. When
 * there is a coupon, its fee is taken off the amount first. The close icon dismisses the popup.
 */
package com.jalletia.musicEdit.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.musicEdit.App;
import com.jalletia.musicEdit.R;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

/**
 * 支付挽留弹出框
 */
public class DetainPayPopup extends CenterPopupView {

    public DetainPayPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_sub = findViewById(R.id.tv_sub);
        TextView tv_old_price = findViewById(R.id.tv_old_price);
        TextView btn_pay = findViewById(R.id.btn_pay);
        RadioButton rb_wechat = findViewById(R.id.rb_wechat);

        // Read once here, so data that changes later on App does not update a popup that is
        // already open.
        GoodsInfoBean goodsInfoBean = App.getInstance().goodsResult;
        CouponInfoBean couponResult = App.getInstance().couponResult;
        // With no goods data, both price texts keep whatever the layout gives them.
        if (goodsInfoBean != null) {
            tv_old_price.setText("原价:" + CurrencySanMoney.returnIntFen2Yuan(String.valueOf(goodsInfoBean.getOldAmount())));
            if (couponResult != null) {
                // The fee is subtracted before conversion; for example, amount 1990 and fee 500
                // give 1490.
                tv_sub.setText("永久会员仅" + CurrencySanMoney.returnIntFen2Yuan(""+(goodsInfoBean.getAmount() - couponResult.getFee())) + "元！");
            } else {
                tv_sub.setText("永久会员仅" + CurrencySanMoney.returnIntFen2Yuan(""+goodsInfoBean.getAmount()) + "元！");
            }
        }

        btn_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pay_detain;
    }
}
