/*
 * Runs one Robolectric test against a local CookServer, which is started before the app is
 * launched and stopped in a finally block whatever happens in between. Once the launcher screen is
 * up, the test pumps the main looper, prints the view tree through the recursive print helper, and
 * renders the decor view to a PNG.
 */
package chengdu.wanghan.FoodEveryDay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import juhe.CookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. It starts the cook API stand-in, points the app at it,
 * launches the manifest's launcher activity, prints the visible views and saves target/start.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CookServer server = CookServer.start();
        // Set before the activity is built, so app code that reads this property during startup
        // already sees the local port.
        System.setProperty("juhe.address", server.address());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Only the first match is used; with no launcher activity in this package the list is
            // empty and get(0) throws IndexOutOfBoundsException.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> activityClass =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible, so the decor view is laid out with a
            // size before it is drawn.
            Activity activity = Robolectric.buildActivity(activityClass).setup().get();
            // The app's requests and Glide's image loads finish on worker threads and post back.
            for (int i = 0; i < 40; i++) {
                // Forty rounds of 50 ms give background work about two seconds; each idle runs
                // whatever has been posted to the main looper by then.
                Thread.sleep(50);
                shadowOf(activity.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activityClass.getSimpleName() + ":");
            print(root, "  ");
            // The size comes from the layout done during setup; a zero width or height would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Opening fails with FileNotFoundException if no target directory exists in the
            // working directory.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            // Runs even when launching, drawing or saving throws, so the server does not outlive
            // the test.
            server.stop();
        }
    }

    /**
     * Prints one line per visible view, two more spaces deeper for each level; an invisible or
     * gone view is skipped along with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in package 0x7f (for example 0x7f0a0012 >>> 24 is 0x7f) are looked up by name,
        // so framework ids and views without an id print no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Subclasses such as Button and EditText are TextViews too, so their text is printed as
        // well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
