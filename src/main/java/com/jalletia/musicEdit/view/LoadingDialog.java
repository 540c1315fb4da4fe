/*
 * Shows a modal loading dialog built with MaterialDialog that holds a text line, a 取消 button and a
 * banner ad loaded into the dialog's container after layout. show() builds a fresh dialog each
 * time. setContent() and dismiss() act on it only while it is showing. The dismiss listener
 * destroys the banner, so the ad goes away with the dialog.
 */
package com.jalletia.musicEdit.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.musicEdit.R;
import com.mivetec.lib_jar.adv.BannerAdvServer;

public class LoadingDialog {

    private Context mContext;

    /**
     * Public and set to null by dismiss(); a dialog closed some other way keeps its reference but
     * reports that it is not showing.
     */
    public MaterialDialog materialProgressDialog = null;

    private TextView tv_content;

    /**
     * Read when the button is tapped, so it may be set after show().
     */
    OnClickCancelListener onClickCancelListener;

    private BannerAdvServer bannerAdvServer = null;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    public void show(String title) {
        // Back and touches outside do not cancel this dialog; its negative button reports to the
        // listener.
        materialProgressDialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .customView(R.layout.dialog_custom_loading, false)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (onClickCancelListener != null) {
                            onClickCancelListener.onCancel();
                        }
                    }
                }).show();
        View customView = materialProgressDialog.getCustomView();
        // tv_content comes from the latest dialog, so setContent() writes to the one that show()
        // made last.
        tv_content = customView.findViewById(R.id.tv_content);
        tv_content.setText(title);
        FrameLayout container = customView.findViewById(R.id.banner_container);
        // The banner is created after layout, so getWidth() is measured. Its height is
        // width*90/600+1; for example, width 600 gives 91. mContext must be an Activity for the
        // cast. A dialog dismissed before this runs has no banner to release it, so none is made.
        customView.post(new Runnable() {
            @Override
            public void run() {
                if (!customView.isAttachedToWindow()) {
                    return;
                }
                bannerAdvServer = new BannerAdvServer((Activity) mContext, customView.getWidth(), 90*customView.getWidth()/600f +1 );
                bannerAdvServer.loadBannerAd();
                bannerAdvServer.showBanner(container);
            }
        });
        materialProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(bannerAdvServer != null){
                    bannerAdvServer.onDestroy();
                    bannerAdvServer = null;
                }
            }
        });
    }

    public void setContent(String str) {
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            // TextUtils.isEmpty is true for both null and "", so setContent(null) hides the line
            // instead of showing empty text.
            if (!TextUtils.isEmpty(str)) {
                tv_content.setText(str);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }
    }

    public void dismiss() {
        // Has no effect when the dialog is absent or already closed.
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            // Dismissing fires the dismiss listener set in show(), which destroys the banner.
            materialProgressDialog.dismiss();
            materialProgressDialog = null;
        }
    }

    public boolean isShowing() {
        if (materialProgressDialog != null) {
            // Returns false when show() was never called or dismiss() has cleared the dialog.
            return materialProgressDialog.isShowing();
        }
        return false;
    }

    public interface OnClickCancelListener {
        void onCancel();
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        this.onClickCancelListener = listener;
    }
}
