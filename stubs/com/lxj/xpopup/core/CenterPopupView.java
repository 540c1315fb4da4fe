package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the XPopup library's centred popup (not served): shown in the middle of the
 * screen, at most 80% of its width.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        if (View.MeasureSpec.getSize(widthMeasureSpec) > max) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
