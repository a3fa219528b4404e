package chengdu.wanghan.FoodEveryDay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import juhe.CookServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on the cook API stand-in, and waits for the work it posts from worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static CookServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CookServer.start();
        System.setProperty("juhe.address", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("juhe.address");
        server.stop();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The intent of the next activity that the given one started, which must be of that class. */
    protected static Intent nextIntent(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Starts the next activity that the given one started, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
    }

    /** Starts the main screen and waits for the recipes of cid 10 and cid 50 under the banner. */
    protected static ActivityMain startMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitForRows(main.findViewById(R.id.recyclerView), 9);
        return main;
    }

    protected static void waitForRows(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Runs the steps while requests go to a port where nothing answers, so each one fails. */
    protected static void whileRequestsFail(Runnable steps) {
        String address = System.getProperty("juhe.address");
        System.setProperty("juhe.address", "http://localhost:1");
        try {
            steps.run();
        } finally {
            System.setProperty("juhe.address", address);
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
