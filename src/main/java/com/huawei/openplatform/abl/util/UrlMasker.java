/*
 * Masks a URL or path for display by keeping a short prefix of its last part and replacing the
 * rest with "******". Input containing "://" is parsed with Uri; other input is handled as a plain
 * slash-separated path.
 */
package com.huawei.openplatform.abl.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Shortens URLs and paths to a short prefix of their last segment, hiding the rest.
 */
public abstract class UrlMasker {
    public static String maskUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://")) {
            return maskUrlWithScheme(url);
        }
        return maskPlainPath(url);
    }

    private static String maskUrlWithScheme(String url) {
        StringBuilder sb = new StringBuilder();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null) {
            sb.append(scheme).append("://");
        }

        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            lastPathSegment = uri.getHost();
        } else {
            sb.append("******").append('/');
        }

        if (lastPathSegment != null) {
            int length = lastPathSegment.length();
            // At most three characters are kept, and segments of length three or less lose their
            // last character, so "ab" keeps "a" and one character keeps nothing.
            if (length <= 3) {
                if (length > 1) {
                    sb.append(lastPathSegment.substring(0, length - 1));
                }
            } else {
                sb.append(lastPathSegment.substring(0, 3));
            }
        }

        sb.append("******");
        return sb.toString();
    }

    private static String maskPlainPath(String path) {
        int lastSlash = path.lastIndexOf("/");
        // A trailing slash leaves the whole string in use, so "dir/" gives "dir******".
        if (lastSlash >= 0 && lastSlash + 1 < path.length()) {
            path = path.substring(lastSlash + 1);
        }

        int length = path.length();
        String mask = "******";
        if (length <= 3) {
            if (length <= 1) {
                return mask;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(path.substring(0, length - 1));
            sb.append(mask);
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(path.substring(0, 3));
        sb.append(mask);
        return sb.toString();
    }
}
