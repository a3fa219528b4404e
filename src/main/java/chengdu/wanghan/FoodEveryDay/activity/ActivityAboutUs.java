/*
 * Shows the about-us screen reusing the shared top bar: the search icon is removed, the collection
 * icon is hidden, the title text is shown and tapping back closes the screen. The layout must be
 * set before initWidget looks up its views.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.view.ViewTopBar;

public class ActivityAboutUs extends AppCompatActivity implements View.OnClickListener {
    private ViewTopBar topBar;
    private ImageView imgBack,
            imgSearchView,
            imgCollection;
    private TextView tvAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initWidget();
    }

    private void initWidget() {
        Utility.changeColorPrimaryDark(R.color.MainActivity, getWindow(), this);
        topBar = (ViewTopBar) findViewById(R.id.viewTopBar_about_us);
        // Icons are looked up inside the top bar view, not the whole layout, so these ids resolve
        // to the bar's own children.
        imgBack = (ImageView) topBar.findViewById(R.id.img_back);
        imgSearchView = (ImageView) topBar.findViewById(R.id.img_searchView);
        imgCollection = (ImageView) topBar.findViewById(R.id.img_collection);
        tvAboutUs = (TextView) topBar.findViewById(R.id.tv_topBar_aboutus);
        imgBack.setOnClickListener(this);
        imgSearchView.setVisibility(View.GONE);
        // INVISIBLE keeps the collection icon's space in the bar, while GONE on the search icon
        // above removes its space entirely.
        imgCollection.setVisibility(View.INVISIBLE);
        tvAboutUs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon gets this listener, so the single case covers every click that
        // arrives here.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }
}
