package com.lxj.xpopup.interfaces;

/** Stand-in for the XPopup library's list choice callback (not served). */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
