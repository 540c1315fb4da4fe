package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/** Stand-in for the WheelView library's selection callback (not served). */
public interface OnWheelChangedListener {
    void onWheelSelected(WheelView view, int position);
}
