/*
 * Checks the recipe detail screen that a main-list row opens. It verifies that the screen shows
 * the row's Data passed in the intent under mDatas_data. It also verifies that the collect icon
 * writes the recipe to, and removes it from, the app's local records and the My collection list.
 * Each test starts from a main screen whose nine list items are loaded by openMain. A row is
 * tapped with openRow, and next builds the detail screen it started.
 */
package chengdu.wanghan.FoodEveryDay;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import chengdu.wanghan.FoodEveryDay.activity.ActivityCollection;
import chengdu.wanghan.FoodEveryDay.activity.ActivityItem;
import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.MyRecyclerViewAdapterForItem;
import chengdu.wanghan.FoodEveryDay.gson.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemTest extends AppTestBase {
    private ActivityMain main;

    @Before
    public void openMain() {
        main = startMain();
    }

    /** Taps the menu list's row at position and opens the detail it starts. */
    private ActivityItem openRow(int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The row may be off screen; scrolling and then idling the main looper lets the
        // RecyclerView lay it out, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        shadowOf(main.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, ActivityItem.class);
    }

    private static View collectIcon(ActivityItem item) {
        return item.findViewById(R.id.img_collection);
    }

    private static int iconOf(ActivityItem item) {
        // Reads which drawable resource the icon was last set from, so the test compares resource
        // ids rather than bitmaps.
        return shadowOf(((ImageView) collectIcon(item)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowOpensTheRecipeDetail() {
        // Position 0 is the banner header, so recipes start at position 1; position 2 holds the
        // recipe whose title is asserted below.
        ActivityItem item = openRow(2);
        RecyclerView steps = item.findViewById(R.id.recyclerView_food_item);
        Data data = (Data) item.getIntent().getSerializableExtra("mDatas_data");
        assertEquals("鱼香肉丝", data.title);
        assertEquals(data.title, text(steps, R.id.tv_item_title));
        // The intro is shown with eight leading spaces in front of the recipe's text.
        assertEquals("        " + data.imtro, text(steps, R.id.tv_item_imtro));
        assertEquals(data.ingredients, text(steps, R.id.tv_item_ingredients));
        assertEquals(data.burden, text(steps, R.id.tv_item_burden));
        assertEquals(data.tags, text(steps, R.id.tv_item_tags));
        waitUntil(() -> ((ImageView) steps.findViewById(R.id.img_item_head)).getDrawable() != null);
        // The step list has one extra item on top, the header that holds the title, texts and head
        // image. Step i therefore sits at position i+1, for example the first step at position 1.
        assertEquals(data.stepsList.size() + 1, steps.getAdapter().getItemCount());
        steps.scrollToPosition(1);
        shadowOf(item.getMainLooper()).idle();
        assertEquals(data.stepsList.get(0).step,
                text(steps.findViewHolderForAdapterPosition(1).itemView, R.id.tv_item_food_step));
        // Until a header is set, each row is a step.
        assertEquals(data.stepsList.size(), new MyRecyclerViewAdapterForItem(item, data.stepsList).getItemCount());
    }

    @Test
    public void collectIsKeptAndUncollectRemovesIt() {
        ActivityItem item = openRow(1);
        // A recipe that was never collected starts with the empty icon.
        assertEquals(R.drawable.img_discollectionitem, iconOf(item));
        collectIcon(item).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.img_collectionitem, iconOf(item));
        Data data = (Data) item.getIntent().getSerializableExtra("mDatas_data");
        // Collecting leaves two records, both checked: a file named "data" plus the recipe id in
        // app storage, and a FoodList row in Menu.db.
        assertTrue(item.getFileStreamPath("data" + data.id).exists());
        SQLiteDatabase db = item.openOrCreateDatabase("Menu.db", 0, null);
        assertEquals(1, db.rawQuery("select * from FoodList where foodId = ?", new String[]{data.id}).getCount());

        // A second detail screen built from the same intent shows the collected icon. This proves
        // the state is read back from storage and not held by the first activity.
        ActivityItem again = Robolectric.buildActivity(ActivityItem.class, item.getIntent()).setup().get();
        assertEquals(R.drawable.img_collectionitem, iconOf(again));
        collectIcon(again).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.img_discollectionitem, iconOf(again));
        // Uncollecting deletes the row, and the table ends up empty because only this recipe was
        // collected.
        assertEquals(0, db.rawQuery("select * from FoodList", null).getCount());
    }

    @Test
    public void myCollectionListsCollectedRecipesAndRefreshesOnReturn() {
        // Collects the recipes at rows 1 and 2, so the collection holds two entries, with row 1's
        // recipe listed first.
        collectIcon(openRow(1)).performClick();
        collectIcon(openRow(2)).performClick();

        main.tvMine.performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.tv_mine_collection).performClick();
        // The collection screen is built through a controller so the test can stop and restart it,
        // the way it happens when the detail screen covers it and then closes.
        ActivityController<ActivityCollection> controller = Robolectric.buildActivity(ActivityCollection.class,
                nextIntent(main, ActivityCollection.class)).setup();
        ActivityCollection collection = controller.get();
        RecyclerView rows = collection.findViewById(R.id.activity_collection_recyclerview);
        assertEquals("我的收藏", text(collection.findViewById(R.id.activity_collection_topBar), R.id.tv_topBar_aboutus));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("宫保鸡丁", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_FoodTitle));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityItem item = next(collection, ActivityItem.class);
        // The collection is stopped before the detail screen uncollects. The restart below must
        // then show the new state, which the item count of 1 and the remaining title confirm.
        controller.pause().stop();
        collectIcon(item).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        controller.restart().resume();
        shadowOf(collection.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(rows.findViewHolderForAdapterPosition(0));
        assertEquals("鱼香肉丝", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_FoodTitle));
    }
}
