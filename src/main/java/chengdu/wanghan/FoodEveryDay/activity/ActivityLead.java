/*
 * Runs a three-page intro guide on first launch and skips it afterwards. The "isFirstRun" flag in
 * the "lead_config" preferences decides: when it is false the activity opens ActivityMain and
 * finishes. Otherwise the pager gets three images and three dot icons that follow the selected
 * page. The enter text shows only on the last page, and tapping it stores the flag as false and
 * opens the main screen.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.base.base.activity.BaseActivity;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.BasePagerAdapter;

import com.bumptech.glide.Glide;

public class ActivityLead extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BasePagerAdapter leadPagerAdapter;
    private ViewPager viewPager;
    /**
     * Three dots for the three pages added in initPagerData; onPageSelected indexes this array by
     * page position, so the two counts must stay equal.
     */
    private ImageView[] icon = new ImageView[3];
    private TextView tv_enter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a fresh install with no stored value shows the guide.
        boolean isFirstRun = getSharedPreferences("lead_config",
                Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (!isFirstRun) {
            Intent intent = new Intent(ActivityLead.this, ActivityMain.class);
            startActivity(intent);
            // Finishing removes the guide from the back stack, so pressing back on the main screen
            // does not return here.
            finish();
        } else {
            setContentView(R.layout.activity_lead);
            initIcon();
            initViewPager();
            initPagerData();
        }
    }

    private void initIcon() {
        icon[0] = (ImageView) findViewById(R.id.icon1);
        icon[1] = (ImageView) findViewById(R.id.icon2);
        icon[2] = (ImageView) findViewById(R.id.icon3);
        // The first dot starts selected because the pager opens on page 0 before any page change
        // is reported.
        icon[0].setImageResource(R.drawable.adware_style_selected);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        tv_enter.setVisibility(View.INVISIBLE);
        tv_enter.setOnClickListener(this);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        leadPagerAdapter = new BasePagerAdapter(this);
        viewPager.setAdapter(leadPagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initPagerData() {
        // The layout's root must be an ImageView for this cast; each page is inflated, given its
        // image by Glide and added, and the adapter is notified once after all three.
        ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null);
        Glide.with(this).load(R.drawable.img_lead1).into(imageView);
        leadPagerAdapter.addViewToAdapter(imageView);
        ImageView imageView1 = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null);
        Glide.with(this).load(R.drawable.img_lead2).into(imageView1);
        leadPagerAdapter.addViewToAdapter(imageView1);
        ImageView imageView2 = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null);
        Glide.with(this).load(R.drawable.img_lead3).into(imageView2);
        leadPagerAdapter.addViewToAdapter(imageView2);
        leadPagerAdapter.notifyDataSetChanged();
    }

    private void savePreferences() {
        SharedPreferences preferences = getSharedPreferences("lead_config", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstRun", false);
        // commit writes synchronously, so the flag is stored before the main screen opens.
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
                savePreferences();
                openActivity(ActivityMain.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The enter text is hidden, then shown only for position 2 or above: position 1 keeps it
        // hidden, position 2 (the third page) shows it.
        tv_enter.setVisibility(View.INVISIBLE);
        if (position >= 2)
            tv_enter.setVisibility(View.VISIBLE);
        // Every dot is reset to the default image before the one at position is marked, so
        // position must stay within 0 to 2 to index icon.
        for (int i = 0; i < icon.length; i++)
            icon[i].setImageResource(R.drawable.adware_style_default);
        icon[position].setImageResource(R.drawable.adware_style_selected);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
