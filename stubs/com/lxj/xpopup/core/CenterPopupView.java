package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Stand-in for the XPopup library's centred popup (not served): shown in the middle of the
 * screen, 80% of its width wide.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
