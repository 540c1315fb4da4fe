package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the MNDialog library's loading dialog (not served): one dialog at a time with a
 * spinner and a message, shown and dismissed by static calls.
 */
public final class MProgressDialog {

    private static Dialog current;

    private MProgressDialog() {
    }

    public static void showProgress(Context context, String msg) {
        dismissProgress();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(DialogBox.rounded(density));
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        text.setText(msg);
        text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        box.addView(text);
        current = DialogBox.show(context, box);
        current.setCanceledOnTouchOutside(false);
    }

    public static void dismissProgress() {
        if (current != null) {
            try {
                current.dismiss();
            } catch (RuntimeException ignored) {
                // the hosting window is already gone
            }
            current = null;
        }
    }

    /** Builds the shared look of this library's dialogs. */
    static final class DialogBox {
        private DialogBox() {
        }

        static GradientDrawable rounded(float density) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#CC000000"));
            bg.setCornerRadius(8 * density);
            return bg;
        }

        static Dialog show(Context context, View content) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
            dialog.show();
            return dialog;
        }
    }
}
