// Stand-in for the company base library com.mivetec.jar (not served): image loading through Glide (served).
package com.mivetec.jar.uitls;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageSanUtils {

    public static void showCircleImg(Activity activity, String url, int placeholder, int error, ImageView view) {
        if (activity == null || activity.isDestroyed() || view == null) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).error(error)
                .apply(RequestOptions.circleCropTransform()).into(view);
    }
}
