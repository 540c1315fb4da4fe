package com.lxj.xpopup.enums;

/** Stand-in for the XPopup library's animation choice (not served). */
public enum PopupAnimation {
    /** The popup appears and leaves without a window animation. */
    NoAnimation
}
