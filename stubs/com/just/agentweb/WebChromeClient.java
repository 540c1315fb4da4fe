package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Stand-in for AgentWeb's chrome client (not served): android.webkit.WebChromeClient plus the
 * file chooser entry points that pages on old WebViews call.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
    }

    public void openFileChooser(ValueCallback<?> valueCallback, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }
}
