/*
 * Builds a 20-item list inside a real activity under Robolectric, using a horizontal
 * PagerGridLayoutManager of 2 rows by 4 columns and its snap helper. The list is laid out 400 px
 * wide, and the test checks where cells sit page by page as flings move between pages. The events
 * the page listener records fix both the page count and the order of page selections. settle
 * drains the main looper's animations, and cells turns cell positions into strings that can be
 * compared.
 */
package com.jalletia.musicEdit.view.pagerlayoutmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerGridLayoutManagerTest {

    /** 20 share targets in 2x4 pages: three pages, filled row by row, and a fling turns one page. */
    @Test
    public void laysOutPagesAndFlingsOnePageAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // 2 rows times 4 columns puts 8 items on a page, so the 20 items need ceil(20 / 8) = 3
        // pages, which is where "size3" comes from.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        list.setLayoutManager(manager);
        new PagerGridSnapHelper().attachToRecyclerView(list);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                // Each cell is 50 px high, so two rows give the wrapped list height of 100 checked
                // below.
                cell.setHeight(50);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        List<String> events = new ArrayList<>();
        manager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                events.add("size" + pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                events.add("page" + pageIndex);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // 400 px split over 4 columns makes each cell 100 px wide, so column c starts at 100 * c.
        root.addView(list, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 400, 800);

        // The list wraps two rows of cells; the first page shows items 0-7.
        assertEquals(100, list.getHeight());
        // Pages fill row by row: item 5 is row 1, column 1, at 100,50, and item 7 is row 1, column
        // 3, at 300,50.
        assertEquals("0@0,0 5@100,50 7@300,50", cells(list, 0, 5, 7));
        // Only the eight cells of the page on screen are expected as children.
        assertEquals(8, list.getChildCount());

        // The list is first dragged 130 px into page 0, so the fling starts mid-page; the check
        // expects it to land on page 1 exactly, with item 13 (index 5 on that page) at 100,50.
        list.scrollBy(130, 0);
        list.fling(3000, 0);
        settle();
        assertEquals("8@0,0 13@100,50", cells(list, 8, 13));
        list.fling(-3000, 0);
        settle();
        assertEquals("0@0,0", cells(list, 0));
        list.fling(3000, 0);
        settle();
        list.fling(3000, 0);
        settle();
        // The last page holds the four items left.
        assertEquals("16@0,0 19@300,0", cells(list, 16, 19));
        // The page count is reported first, then page 0 from the first layout, then one selection
        // for each fling.
        assertEquals(List.of("size3", "page0", "page1", "page0", "page1", "page2"), events);
    }

    /**
     * 100 steps of 20 ms advance 2 s of looper time, so the fling and snap animations finish
     * before anything is asserted.
     */
    private static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Formats each position as "position@left,top", or "none" when that position has no laid-out
     * view, so a wrong page shows up in the failure message.
     */
    private static String cells(RecyclerView list, int... positions) {
        StringBuilder out = new StringBuilder();
        for (int position : positions) {
            View cell = list.getLayoutManager().findViewByPosition(position);
            out.append(out.length() == 0 ? "" : " ").append(position).append('@');
            out.append(cell == null ? "none" : cell.getLeft() + "," + cell.getTop());
        }
        return out.toString();
    }
}
