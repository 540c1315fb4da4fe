/*
 * Places adapter items in a grid of rows x columns per page and scrolls along the paging axis by
 * one offset, offsetX or offsetY. Each item's cell is computed from its index and that offset, so
 * fill() rebuilds the visible views from scratch after each layout and each scroll step, and skips
 * cells that lie off screen. The scroll methods clamp the offset to the start of the last page,
 * and onLayoutChildren clamps it again when items or size change. notifyPages reports the page
 * count and the current page after layout, when a listener is set and when scrolling goes idle.
 * The package-private helpers give PagerGridSnapHelper the page size, the offset and the distance
 * to a page.
 */
package com.jalletia.musicEdit.view.pagerlayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row; pages follow one another
 * sideways (HORIZONTAL) or downwards (VERTICAL). PagerGridSnapHelper makes scrolls stop on whole
 * pages, and the PageListener hears the page count and the page that settles.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Only isHorizontal() is ever checked, so any value other than HORIZONTAL lays pages out
     * downwards.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    /**
     * The constructor clamps rows and columns to at least 1, so pageItems() and the divisions by
     * rows, columns and pageItems() never see zero.
     */
    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Only the offset on the paging axis ever moves; the other one stays 0.
     */
    private int offsetX;
    private int offsetY;
    /**
     * -1 means nothing has been reported yet, so the first notifyPages calls both listener
     * methods.
     */
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
        // The stored values are reset so the new listener hears the current count and page at
        // once.
        pageCount = -1;
        pageIndex = -1;
        notifyPages();
    }

    int pageItems() {
        return rows * columns;
    }

    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** How far the view has to scroll to show the page of the given item at its start. */
    int[] distanceToPage(int position) {
        // With 6 items per page, position 7 is on page 1; horizontally, with page width 1000 and
        // offsetX 300, the result is {700, 0}. The value is negative when the page lies behind the
        // current offset.
        int page = position / pageItems();
        return isHorizontal()
                ? new int[]{page * pageWidth() - offsetX, 0}
                : new int[]{0, page * pageHeight() - offsetY};
    }

    int pageSize() {
        return isHorizontal() ? pageWidth() : pageHeight();
    }

    int scrollOffset() {
        return isHorizontal() ? offsetX : offsetY;
    }

    /** The page that shows most on screen. */
    int currentPage() {
        int size = pageSize();
        // The page is rounded to the nearest one: with size 1000, offset 1499 gives page 1 and
        // offset 1500 gives page 2; it is 0 before the view has a size.
        return size <= 0 ? 0 : (scrollOffset() + size / 2) / size;
    }

    int pages() {
        // Ceiling division: 10 items at 2x3 make 2 pages, and no items make 0.
        return (getItemCount() + pageItems() - 1) / pageItems();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // A wrap_content side takes the size of a full page of cells measured from the first item.
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // Any mode other than EXACTLY, AT_MOST included, is treated as wrap_content.
        boolean wrapW = View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.EXACTLY;
        boolean wrapH = View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY;
        if ((wrapW || wrapH) && state.getItemCount() > 0) {
            View child = recycler.getViewForPosition(0);
            // A wrapping side gets an UNSPECIFIED spec (size 0) so the child reports its own size;
            // an exact side gets its share, e.g. width 1080, no padding and 4 columns give 270.
            int cellW = wrapW ? 0 : (width - getPaddingLeft() - getPaddingRight()) / columns;
            int cellH = wrapH ? 0 : (height - getPaddingTop() - getPaddingBottom()) / rows;
            child.measure(cellSpec(cellW), cellSpec(cellH));
            if (wrapW) {
                width = child.getMeasuredWidth() * columns + getPaddingLeft() + getPaddingRight();
            }
            if (wrapH) {
                // A child measuring 300 high with 2 rows gives a height of 600 plus padding.
                height = child.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            }
            // The view fetched only for measuring goes back to the recycler.
            recycler.recycleView(child);
        }
        setMeasuredDimension(width, height);
    }

    private static int cellSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            notifyPages();
            return;
        }
        int last = Math.max(0, pages() - 1);
        // Pulls the offset back onto the last page when items are removed or the view shrinks: 2
        // pages, width 1000 and offset 2500 give 1000. Math.max keeps a negative size before
        // layout from producing a negative limit.
        offsetX = Math.min(offsetX, last * Math.max(0, pageWidth()));
        offsetY = Math.min(offsetY, last * Math.max(0, pageHeight()));
        fill(recycler);
        notifyPages();
    }

    private void fill(RecyclerView.Recycler recycler) {
        // All attached views go to scrap first; getViewForPosition below takes them back for
        // positions that are still visible.
        detachAndScrapAttachedViews(recycler);
        int pw = pageWidth();
        int ph = pageHeight();
        // No view is placed until there is room for a page.
        if (pw <= 0 || ph <= 0) {
            return;
        }
        int cellW = pw / columns;
        int cellH = ph / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / pageItems();
            int row = (i % pageItems()) / columns;
            // i % columns is the column within the page because pageItems() is a multiple of
            // columns.
            int col = i % columns;
            int left = getPaddingLeft() + col * cellW - offsetX + (isHorizontal() ? page * pw : 0);
            // Index 7 at 2 rows x 3 columns falls on page 1, row 0, column 1; horizontally its
            // left is paddingLeft + cellW - offsetX + pageWidth.
            int top = getPaddingTop() + row * cellH - offsetY + (isHorizontal() ? 0 : page * ph);
            // Cells wholly outside the view's bounds get no view.
            if (left + cellW <= 0 || left >= getWidth() || top + cellH <= 0 || top >= getHeight()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + cellW, top + cellH);
        }
        // Scrap still left belongs to positions no longer on screen. The list is copied first
        // because recycling a scrapped view takes it off this list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pages() - 1) * pageWidth());
        int next = Math.max(0, Math.min(max, offsetX + dx));
        // Only the part of dx actually used is returned, and that is less than dx at either end,
        // which RecyclerView takes as reaching the edge. With 3 pages of width 1000, max is 2000;
        // offset 1900 and dx 300 give offset 2000 and a return of 100.
        int used = next - offsetX;
        offsetX = next;
        fill(recycler);
        return used;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pages() - 1) * pageHeight());
        int next = Math.max(0, Math.min(max, offsetY + dy));
        int used = next - offsetY;
        offsetY = next;
        fill(recycler);
        return used;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps straight to the start of the position's page, and a negative position goes to page
        // 0. requestLayout leads to onLayoutChildren, which clamps a page past the end and
        // notifies the listener.
        int page = Math.max(0, position) / pageItems();
        offsetX = isHorizontal() ? page * Math.max(0, pageWidth()) : 0;
        offsetY = isHorizontal() ? 0 : page * Math.max(0, pageHeight());
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The page is reported once scrolling settles, not at each step of a drag or fling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPages();
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] d = distanceToPage(targetPosition);
        // Only the sign of each axis is given; a SmoothScroller uses it as the direction toward a
        // target that isn't laid out yet.
        return new PointF(Integer.signum(d[0]), Integer.signum(d[1]));
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        int count = pages();
        if (count != pageCount) {
            pageCount = count;
            pageListener.onPageSizeChanged(count);
        }
        // With no items the count is 0, and this still reports page 0.
        int page = Math.min(currentPage(), Math.max(0, count - 1));
        if (page != pageIndex) {
            pageIndex = page;
            pageListener.onPageSelect(page);
        }
    }
}
