package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/** Stand-in for the XPopup library (not served): the options a builder gives one popup. */
public class PopupInfo {
    public boolean enableDrag = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public PopupAnimation popupAnimation;
    public View atView;
}
