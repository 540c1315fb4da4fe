package com.jalletia.musicEdit.view.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.musicEdit.R;

/**
 * 联系客服: the contact details (WeChat id and QR code) shown by the layout, with a close button.
 */
public class KefuPopup extends CenterPopupView {

    public KefuPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_contact_service;
    }
}
