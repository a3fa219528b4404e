/*
 * Checks the recipe list on the menu tab against the local CookServer. startMain loads nine items,
 * with the banner header at position 0 and the recipes of two categories below it. Pull-to-refresh
 * replaces them with five items, and reaching the end appends another category after the existing
 * rows. The back-to-top button shows after enough scrolling and returns the list to the top. An
 * answer that arrives after the menu fragment has been removed must not crash its worker thread.
 */
package chengdu.wanghan.FoodEveryDay;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {
    private ActivityMain main;
    private RecyclerView list;

    @Before
    public void openMain() {
        main = startMain();
        list = main.findViewById(R.id.recyclerView);
    }

    private String titleAt(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return text(holder.itemView, R.id.tv_FoodTitle);
    }

    @Test
    public void listsTheRecipesOfTwoCategoriesUnderARollingBanner() {
        // Row images load asynchronously, so the test waits for row 1's picture before reading its
        // texts.
        waitUntil(() -> ((ImageView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.img_foodTitle)).getDrawable() != null);
        assertEquals("宫保鸡丁", titleAt(1));
        assertTrue(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_Tags).contains("川菜"));

        RollPagerView banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rollpagerview);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        // The RollPagerView's second child is the dot row, which has one dot per banner page.
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(3, dots.getChildCount());
        // Advancing the main looper clock by three seconds lets the banner roll once, from page 0
        // to page 1, and moves the selected dot along with it.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getViewPager().getCurrentItem());
        assertEquals(R.drawable.adware_style_selected,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullDownReplacesTheListWithOneCategory() {
        PtrClassicFrameLayout frame = main.findViewById(R.id.rotate_header_list_view_frame);
        frame.onRefresh();
        // After a refresh the list holds five items, and the refresh indicator must have stopped.
        waitForRows(list, 5);
        assertTrue(!frame.isRefreshing());
    }

    @Test
    public void anAnswerThatArrivesAfterTheMenuLeftIsDropped() throws InterruptedException {
        PtrClassicFrameLayout frame = main.findViewById(R.id.rotate_header_list_view_frame);
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainview);
        // The menu fragment is removed before the refresh, so the answer comes back to a fragment
        // that is no longer attached.
        main.getSupportFragmentManager().beginTransaction().remove(menu).commitNow();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An uncaught exception on a worker thread would not fail the test by itself, so such
        // exceptions are collected here and the list is asserted empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        frame.onRefresh();
        // Only threads started by the refresh are joined, picked as new threads with the default
        // "Thread-" names, each for up to ten seconds. This ensures the answer has been handled
        // before the handler is restored.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void reachingTheEndAppendsAnotherCategory() {
        String first = titleAt(1);
        // Scrolling to position 8, the last of the nine items, starts loading another category; 13
        // or more items means it has been appended.
        list.scrollToPosition(8);
        waitUntil(() -> list.getAdapter().getItemCount() >= 13);
        list.scrollToPosition(1);
        shadowOf(main.getMainLooper()).idle();
        // Row 1's title is unchanged, so the new category was added after the old rows rather than
        // in place of them.
        assertEquals(first, titleAt(1));
    }

    @Test
    public void backToTopShowsPastTheSixthRowAndScrollsUp() {
        View fab = main.floatingActionButton;
        assertEquals(View.GONE, fab.getVisibility());
        // Eight scrolls of 200 pixels move the list far enough for the button to appear.
        for (int i = 0; i < 8; i++) {
            list.scrollBy(0, 200);
            shadowOf(main.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        shadowOf(main.getMainLooper()).idle();
        // After the tap, the first visible position is 0 and the banner header is laid out again.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertNotNull(list.findViewHolderForAdapterPosition(0));
    }
}
