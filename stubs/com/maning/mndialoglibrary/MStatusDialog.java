package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the MNDialog library's status dialog (not served): an icon and a message that close
 * by themselves after two seconds.
 */
public class MStatusDialog {

    private static final long SHOW_MS = 2000;

    private final Context context;

    public MStatusDialog(Context context) {
        this.context = context;
    }

    public void show(String msg, Drawable icon) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(MProgressDialog.DialogBox.rounded(density));
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        box.addView(image, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        text.setText(msg);
        box.addView(text);
        Dialog dialog = MProgressDialog.DialogBox.show(context, box);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                    // the hosting window is already gone
                }
            }
        }, SHOW_MS);
    }
}
