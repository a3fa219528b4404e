/*
 * Checks the main screen around the recipe list. It covers the dialog shown without a network, the
 * random recipe behind the public tab, switching between the menu and mine tabs, the about-us
 * screen, and the first back press. Tests that need recipes call startMain, which waits for the
 * nine list items from the local CookServer. The other tests build their activity directly.
 */
package chengdu.wanghan.FoodEveryDay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import chengdu.wanghan.FoodEveryDay.activity.ActivityAboutUs;
import chengdu.wanghan.FoodEveryDay.activity.ActivityCollection;
import chengdu.wanghan.FoodEveryDay.activity.ActivityItem;
import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;
import chengdu.wanghan.FoodEveryDay.fragment.FragmentMenu;
import chengdu.wanghan.FoodEveryDay.fragment.Fragment_Mine;
import chengdu.wanghan.FoodEveryDay.gson.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    @Test
    public void withoutNetworkTheDialogOffersTheSettings() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the main screen shows the settings dialog instead of building
        // its tabs. That is why tvMenu and the fragment slot are both null below.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(main.tvMenu);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainview));

        // Idling lets the positive button's click run before the next started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void publicTabOpensARandomRecipe() {
        ActivityMain main = startMain();
        main.tvPublic.performClick();
        // The recipe arrives through a network request, so the test waits until some activity
        // start has been queued before taking it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityItem item = next(main, ActivityItem.class);
        Data data = (Data) item.getIntent().getSerializableExtra("mDatas_data");
        // The random pick is only checked to have an id below 28 and to match the title shown on
        // the detail screen.
        assertTrue(Integer.parseInt(data.id) < 28);
        assertEquals(data.title, text(item.findViewById(R.id.recyclerView_food_item), R.id.tv_item_title));

        // While every request fails, the tap shows the failure toast and starts nothing, as the
        // null next activity after the block confirms.
        whileRequestsFail(() -> {
            main.tvPublic.performClick();
            waitUntil(() -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabLeadsToCollectionAndAboutUs() {
        ActivityMain main = startMain();
        main.tvMine.performClick();
        shadowOf(main.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainview);
        assertTrue(mine instanceof Fragment_Mine);
        // The menu fragment is searched for among all fragments because switching tabs hides it
        // rather than removing it, as the isHidden check confirms.
        Fragment menu = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentMenu).findFirst().get();
        assertTrue(mine.isVisible());
        assertTrue(menu.isHidden());
        // The back-to-top button is gone while the mine tab shows.
        assertEquals(View.GONE, main.floatingActionButton.getVisibility());

        mine.getView().findViewById(R.id.tv_mine_collection).performClick();
        // next consumes each started intent, so the second check sees only the about-us start.
        next(main, ActivityCollection.class);
        mine.getView().findViewById(R.id.tv_mine_about_us).performClick();
        next(main, ActivityAboutUs.class);

        main.tvMenu.performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(mine.isHidden());
        assertTrue(menu.isVisible());
    }

    @Test
    public void aboutUsShowsItsTitleAndBackCloses() {
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        View title = about.findViewById(R.id.tv_topBar_aboutus);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("关于我们", text(about.findViewById(R.id.viewTopBar_about_us), R.id.tv_topBar_aboutus));
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        ActivityMain main = startMain();
        // A single key-down counts as the first press: the toast asks for another press, and the
        // screen stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
