/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, with a custom layout
 * holding a title, an optional message, a 0 to 100 progress bar, a percent label and a banner ad
 * container. showProgressDialog must be called first: it builds the dialog and caches the child
 * views that setProgress, setTitle and setContent later update, and each of those does nothing
 * while no dialog exists. After layout it creates a banner sized to the view width, and the
 * dismiss listener releases that banner. The cancel button forwards to an optional
 * OnClickCancelListener, and dismissProgressDialog closes the dialog and clears the reference.
 */
package com.jalletia.musicEdit.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.musicEdit.R;
import com.mivetec.lib_jar.adv.BannerAdvServer;

import java.text.NumberFormat;

/**
 * description 自定义一个弹窗显示加载中
 */
public class ProgressDialog {

    private Context mContext;

    /**
     * Set by showProgressDialog and cleared by dismissProgressDialog; the setters test it before
     * touching the cached views below, which are assigned only after the dialog exists.
     */
    public MaterialDialog materialProgressDialog = null;

    /**
     * Created in the posted layout callback and then released and nulled in the dismiss listener,
     * so it is null before layout and after dismissal.
     */
    private BannerAdvServer bannerAdvServer=null;
    OnClickCancelListener onClickCancelListener;



    public ProgressDialog(Context context){
        this.mContext = context;
    }


    private TextView tv_title, tv_content;

    private ProgressBar progressBar;
    private TextView tv_progress;
    public void showProgressDialog(String title, String msg) {
        materialProgressDialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .customView(R.layout.dialog_custom_progress, false)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(onClickCancelListener != null){
                            onClickCancelListener.onCancel();
                        }
                    }
                })
                .show();
        final View customeView = materialProgressDialog.getCustomView();
        tv_title = customeView.findViewById(R.id.tv_title);
        tv_content = customeView.findViewById(R.id.tv_content);
        progressBar = customeView.findViewById(R.id.progressBar);
        tv_progress = customeView.findViewById(R.id.tv_progress);

        final FrameLayout container =customeView.findViewById(R.id.banner_container);

        // An empty title falls back to the default "提示" here, whereas setTitle ignores an empty
        // title and keeps the current one.
        tv_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        if (!TextUtils.isEmpty(msg)) {
            tv_content.setText(msg);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        progressBar.setMax(100);
        progressBar.setProgress(0);
        tv_progress.setText("0%");
        // This is posted so it runs after layout, since getWidth() is still 0 before that. Banner
        // height keeps a 600:90 ratio plus 1 px, so a width of 600 gives 91. A dialog dismissed
        // before this runs has no banner to release it, so none is made.
        customeView.post(new Runnable() {
            @Override
            public void run() {
                if (!customeView.isAttachedToWindow()) {
                    return;
                }
                // The context is cast to Activity here, so the banner step needs the constructor
                // to have received an Activity.
                bannerAdvServer =  new BannerAdvServer((Activity) mContext,customeView.getWidth(),customeView.getWidth()*90f/600f+1);
                bannerAdvServer.loadBannerAd();
                bannerAdvServer.showBanner(container);

            }
        });

        materialProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消dialog的时候 释放资源
                if(bannerAdvServer!=null){
                    bannerAdvServer.onDestroy();
                    bannerAdvServer=null;
                }
            }
        });



    }

    /**
     * Clamps to the range 0 to 100 before display: -5 shows 0 and "0%", 150 shows 100 and "100%",
     * and 37 becomes 0.37f, which the locale's percent format renders as, for example, "37%".
     */
    public void setProgress(int progress) {
        if(materialProgressDialog != null){
            //进度范围：0,100
            if (progress < 0) {
                progressBar.setProgress(0);
                tv_progress.setText("0%");
            } else if (progress > 100) {
                progressBar.setProgress(100);
                tv_progress.setText("100%");
            } else {
                progressBar.setProgress(progress);
                tv_progress.setText(NumberFormat.getPercentInstance().format(progress / 100f));
            }
        }

    }

    public void setTitle(String title) {

        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            tv_title.setText(title);
        }
    }

    public void setContent(String content){

        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }
    }

    public void dismissProgressDialog() {

        // Only a showing dialog is dismissed and nulled; a dialog that is no longer showing keeps
        // its reference, and isShowing still returns false for it.
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
            materialProgressDialog = null;
        }

    }

    public boolean isShowing(){
        if(materialProgressDialog != null){
            return materialProgressDialog.isShowing();
        }else{
            return false;
        }
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {

        onClickCancelListener= listener;

    }

    public interface OnClickCancelListener {
        void onCancel();
    }
}
