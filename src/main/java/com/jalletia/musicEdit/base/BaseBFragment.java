/*
 * Turns the Fragment callbacks into two signals: the first time the fragment is visible, and each
 * change of visibility. Visible means resumed and not hidden. Showing or hiding with a transaction
 * does not resume or pause the fragment, so onHiddenChanged handles those cases, while onResume
 * and onPause skip hidden fragments. Both paths share isFirstVisible, so onFragmentFirstVisible
 * fires once, on whichever path first finds the fragment visible.
 */
package com.jalletia.musicEdit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base that reports when it becomes visible: onFragmentFirstVisible on the first resume,
 * then onFragmentVisibleChange on each resume, pause, hide and show.
 */
public abstract class BaseBFragment<VB extends ViewBinding> extends Fragment {

    protected VB mViewBinding;
    /**
     * This is never set back to true, so a rebuilt view does not trigger onFragmentFirstVisible
     * again.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = getViewBinding(inflater, container);
        return mViewBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed while hidden reports nothing now. It reports later in
        // onHiddenChanged, when it is shown.
        if (isHidden()) {
            return;
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show before the fragment is resumed is ignored, because onResume reports the
        // state later.
        if (!isResumed()) {
            return;
        }
        // onFragmentFirstVisible runs before the first onFragmentVisibleChange(true).
        if (!hidden && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(!hidden);
    }

    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void onFragmentFirstVisible();

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
