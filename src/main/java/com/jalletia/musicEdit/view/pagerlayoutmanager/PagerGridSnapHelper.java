/*
 * Takes all its page arithmetic from PagerGridLayoutManager; with any other layout manager it
 * returns a zero distance, no view and no position. findTargetSnapPosition picks a page from the
 * fling velocity and returns that page's first item. calculateDistanceToFinalSnap turns an item
 * into the distance to the start of its page.
 */
package com.jalletia.musicEdit.view.pagerlayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager settle on whole pages: a fling turns
 * one page, a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    /**
     * Velocity threshold in pixels per second; a slower release settles on the nearest page.
     */
    private static final int FLING_VELOCITY = 1000;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[2];
        }
        return ((PagerGridLayoutManager) layoutManager).distanceToPage(layoutManager.getPosition(targetView));
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // The first item of the page that shows most; findViewByPosition gives null if that item
        // has no view.
        return manager.findViewByPosition(manager.currentPage() * manager.pageItems());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.isHorizontal() ? velocityX : velocityY;
        int size = manager.pageSize();
        int offset = manager.scrollOffset();
        int page;
        if (size <= 0) {
            return RecyclerView.NO_POSITION;
        } else if (velocity > FLING_VELOCITY) {
            // A fling turns to the page after the one the view has left.
            page = offset / size + 1;
        } else if (velocity < -FLING_VELOCITY) {
            // A backward fling goes to the ceiling of offset/size minus one: with size 1000,
            // offset 1200 gives page 1 and offset 1000 exactly gives page 0.
            page = (offset + size - 1) / size - 1;
        } else {
            page = manager.currentPage();
        }
        // The page is clamped to the existing pages, so a forward fling on the last page stays
        // there; multiplying by pageItems() gives the page's first item.
        page = Math.max(0, Math.min(page, manager.pages() - 1));
        return page * manager.pageItems();
    }
}
