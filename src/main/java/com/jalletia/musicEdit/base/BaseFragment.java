/*
 * Base fragment that builds its view binding through getViewBinding, still lets the parent's
 * onCreateView run, and shows the binding root as the fragment's view. It also offers the shared
 * confirm dialog and a keyboard hide, both built on frg.
 */
package com.jalletia.musicEdit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.mivetec.jar.view.frg.BaseSanFrg;

public abstract class BaseFragment<T extends ViewBinding> extends BaseSanFrg {

    protected T mViewBinding;
    protected String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = getViewBinding(inflater, container);
        // The parent's returned view is discarded; the binding root is what the fragment shows, so
        // subclasses lay out their UI in the binding.
        super.onCreateView(inflater, container, savedInstanceState);
        return mViewBinding.getRoot();
    }

    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);



    /**
     * 包含取消和确定的确认框
     */
    protected void showConfirmDialog(String title, String content, MaterialDialog.SingleButtonCallback simpleCallback) {
        // Built on frg; the dialog can be closed only with its buttons, and only confirm runs the
        // callback.
        new MaterialDialog.Builder(frg)
                .title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(simpleCallback)
                .show();
    }




    public void hideSoftInput() {
        // Toggle runs only when the keyboard is showing, since toggling would otherwise open it.
        if (KeyboardUtils.isSoftInputVisible(frg)) {
            KeyboardUtils.toggleSoftInput();
        }
    }


}
