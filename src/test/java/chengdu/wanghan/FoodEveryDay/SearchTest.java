/*
 * Checks the search screen opened from the main top bar's search icon. A query sent by the search
 * button, or submitted from the SearchView, fills the result list. A query with no match, or a
 * failed request, shows the no-match image and hides the list. Tapping a result opens its detail
 * screen, and the back icon closes the search screen.
 */
package chengdu.wanghan.FoodEveryDay;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import chengdu.wanghan.FoodEveryDay.activity.ActivityItem;
import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;
import chengdu.wanghan.FoodEveryDay.activity.ActivitySearch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void searchesByDishNameAndOpensAResult() {
        ActivityMain main = startMain();
        main.findViewById(R.id.topBar).findViewById(R.id.img_searchView).performClick();
        ActivitySearch search = next(main, ActivitySearch.class);
        SearchView searchView = search.findViewById(R.id.searchView);
        RecyclerView results = search.findViewById(R.id.recyclerView_activitySearch);
        View noMatch = search.findViewById(R.id.img_resultDisMatch);

        // Passing false only fills the field, so the button sends this first query; the later
        // calls pass true and submit straight from the SearchView.
        searchView.setQuery("土豆", false);
        search.findViewById(R.id.btn_search_activitySearch).performClick();
        waitForRows(results, 2);
        assertEquals("青椒土豆丝", text(results.findViewHolderForAdapterPosition(0).itemView, R.id.tv_FoodTitle));

        searchView.setQuery("没有这道菜", true);
        waitUntil(() -> noMatch.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        searchView.setQuery("红烧肉", true);
        waitForRows(results, 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, noMatch.getVisibility());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityItem item = next(search, ActivityItem.class);
        assertEquals("红烧肉", text(item.findViewById(R.id.recyclerView_food_item), R.id.tv_item_title));

        whileRequestsFail(() -> {
            searchView.setQuery("红烧肉", true);
            // The previous query had hidden the no-match image, so seeing it again shows that a
            // failed request is displayed the same way as no match.
            waitUntil(() -> noMatch.getVisibility() == View.VISIBLE);
        });

        search.findViewById(R.id.img_back_searchActivity).performClick();
        assertTrue(search.isFinishing());
    }
}
