package com.huawei.openplatform.abl.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Shortens URLs and paths to a short prefix of their last segment, hiding the rest.
 */
public abstract class UrlMasker {
    public static String maskUrl(String str) {
        // Null or empty input yields "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("://")) {
            return maskUrlWithScheme(str);
        }
        return maskPlainPath(str);
    }

    private static String maskUrlWithScheme(String str) {
        StringBuilder sb = new StringBuilder();
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        if (scheme != null) {
            sb.append(scheme).append("://");
        }

        String lastPathSegment = parse.getLastPathSegment();
        if (lastPathSegment == null) {
            lastPathSegment = parse.getHost();
        } else {
            sb.append("******").append('/');
        }

        // Shows at most three leading characters, and drops the last character of shorter segments
        // so none is shown whole: "index.html" gives "ind", "ab" gives "a", one character gives
        // nothing.
        if (lastPathSegment != null) {
            int length = lastPathSegment.length();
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

    private static String maskPlainPath(String str) {
        int lastIndexOf = str.lastIndexOf("/");
        // A trailing slash keeps the whole string, so "dir/" masks to "dir******".
        if (lastIndexOf >= 0 && lastIndexOf + 1 < str.length()) {
            str = str.substring(lastIndexOf + 1);
        }

        int length = str.length();
        String str2 = "******";
        if (length <= 3) {
            if (length <= 1) {
                return str2;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, length - 1));
            sb.append(str2);
            return sb.toString();
        }

        StringBuilder sb2 = new StringBuilder();
        sb2.append(str.substring(0, 3));
        sb2.append(str2);
        return sb2.toString();
    }
}
