package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Stand-in for the XPopup library's bottom sheet popup (not served): full width at the bottom of
 * the screen; with enableDrag, dragging it down by a third of its height dismisses it.
 */
public class BottomPopupView extends BasePopupView {

    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!popupInfo.enableDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > getHeight() / 3f) {
                    dismiss();
                }
                setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
