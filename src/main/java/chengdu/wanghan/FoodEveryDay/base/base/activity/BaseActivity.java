/*
 * Gives each screen openActivity, which starts another screen by its class with a plain explicit
 * Intent and no extras.
 */
package chengdu.wanghan.FoodEveryDay.base.base.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
