/*
 * Checks the first-run guide. It has three pages and a row of dots whose selected dot follows the
 * current page. The enter button is visible only on the last page. Entering stores isFirstRun as
 * false in the lead_config preferences, closes the guide and starts the main screen. A later
 * launch reads that flag and goes straight to the main screen.
 */
package chengdu.wanghan.FoodEveryDay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import chengdu.wanghan.FoodEveryDay.activity.ActivityLead;
import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeadTest extends AppTestBase {

    /**
     * Returns the drawable resource the dot's image was set from, either the selected or the
     * default one.
     */
    private static int dot(ActivityLead lead, int id) {
        return shadowOf(((ImageView) lead.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guidePagesLeadToTheMainScreenOnce() {
        ActivityLead lead = Robolectric.buildActivity(ActivityLead.class).setup().get();
        ViewPager pager = lead.findViewById(R.id.viewpager);
        View enter = lead.findViewById(R.id.tv_enter);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.adware_style_selected, dot(lead, R.id.icon1));
        assertEquals(View.INVISIBLE, enter.getVisibility());

        // The page is changed without idling the looper, so the dots and the enter button must
        // already reflect the new page when the asserts run.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.adware_style_default, dot(lead, R.id.icon1));
        assertEquals(R.drawable.adware_style_selected, dot(lead, R.id.icon2));
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(R.drawable.adware_style_selected, dot(lead, R.id.icon3));
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // isFirstRun is read with true as its default, so reading false proves that tapping enter
        // wrote the flag.
        assertFalse(lead.getSharedPreferences("lead_config", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertTrue(lead.isFinishing());
        next(lead, ActivityMain.class);

        // A second launch of the guide finishes at once and starts the main screen, because the
        // flag stored above is now false.
        ActivityLead later = Robolectric.buildActivity(ActivityLead.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(ActivityMain.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
