/*
 * Center popup, built by the XPopup library from dialog_comment_save, that thanks the user by the
 * app's name and asks for a rating. Building it already stores take_comment_use as true in the
 * shared preferences. The comment button opens the app's detail page through ShareSanUtils, stores
 * take_is_comment and tells the optional listener before closing.
 */
package com.jalletia.musicEdit.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.musicEdit.R;
import com.mivetec.jar.uitls.ShareSanUtils;

/**
 * 评论弹出框
 */
public class CommentSavePopup extends CenterPopupView {

    /**
     * Optional; when it is null, the comment button only opens the page, saves its flag and
     * closes.
     */
    private OnClickCommentListener listener;

    public CommentSavePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvComment1 = findViewById(R.id.tv_comment_1);
        tvComment1.setText("感谢您对 ["+ AppUtils.getAppName()+"] 的支持，\n您的认可是对我们最大的鼓励！");
        SPUtils.getInstance().put("take_comment_use", true);
        findViewById(R.id.btn_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareSanUtils.launchAppDetail(getContext(), AppUtils.getAppPackageName());
                SPUtils.getInstance().put("take_is_comment", true);
                // The flag is saved before the listener runs, so the listener can already read it.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
        // Closing this way leaves take_is_comment unset and does not call the listener.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 点击立即评论的事件监听
     */
    public interface OnClickCommentListener {
        void onClick();
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_comment_save;
    }
}
