/*
 * Checks that BaseLazy2Fragment pages in a ViewPager all build their views at once but run
 * onDataLoad only on first display, and that each page receives posted MessageEvents. Page
 * subclasses it and writes every callback into the static log, which the assertions compare in
 * order.
 */
package com.jalletia.musicEdit.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalletia.musicEdit.adapter.MyPagerAdapter;
import com.jalletia.musicEdit.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLazy2FragmentTest {

    /**
     * Static so every Page writes into one list; it is cleared at the start of the test and again
     * before the event step.
     */
    private static final List<String> log = new ArrayList<>();

    public static class Page extends BaseLazy2Fragment<ViewBinding> {
        private final int n;

        /**
         * Android re-creates fragments through a public no-argument constructor; a page made this
         * way logs as number 0.
         */
        public Page() {
            this(0);
        }

        Page(int n) {
            this.n = n;
        }

        @Override
        protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
            TextView view = new TextView(inflater.getContext());
            // ViewBinding has only getRoot, so a lambda that returns the TextView serves as the
            // binding.
            return () -> view;
        }

        @Override
        protected void initView() {
            log.add("init" + n);
        }

        @Override
        protected void onDataLoad() {
            log.add("load" + n);
        }

        @Override
        public void onMessage(MessageEvent event) {
            super.onMessage(event);
            log.add("msg" + n + ":" + event.getEventId());
        }
    }

    /** All pages are built at once, but each loads its data only when first shown, and only once. */
    @Test
    public void pagesLoadWhenFirstShownAndHearEvents() {
        log.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(0x7f0f0001);
        activity.setContentView(pager);
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new Page(i));
        }
        pager.setAdapter(new MyPagerAdapter(activity.getSupportFragmentManager(), pages, new String[]{"a", "b", "c"}));
        // A limit of 3 keeps all three pages alive. All are created up front, so the log shows
        // init for each page but load only for page 0, the one shown.
        pager.setOffscreenPageLimit(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init0", "init1", "init2", "load0"), log);
        assertEquals("b", pager.getAdapter().getPageTitle(1));

        // Going to 1, back to 0 and to 1 again adds only load1: page 0 does not reload on return,
        // and page 1 loads once.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init0", "init1", "init2", "load0", "load1"), log);

        log.clear();
        // Event 202 is expected to reach each of the three live pages, in page order.
        EventBus.getDefault().post(new MessageEvent(202));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("msg0:202", "msg1:202", "msg2:202"), log);
    }
}
