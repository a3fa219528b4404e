/*
 * Supplies the three fixed banner images to a RollPagerView. Each page is a new ImageView built
 * from the drawable at that position, center-cropped, and stretched to fill the container. The
 * page is removed from the container when the pager destroys it. Page keys are the image views
 * themselves, so isViewFromObject compares them by identity.
 */
package chengdu.wanghan.FoodEveryDay.base.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import chengdu.wanghan.FoodEveryDay.R;

import com.jude.rollviewpager.RollPagerView;

/**
 * The banner pages of the recipe list's header, one image each.
 */
public class RollViewPagerAdapter extends PagerAdapter {
    /**
     * The order of this array is the page order, and getCount is its length, 3. MenuTest checks
     * that value as both the banner's page count and its dot count.
     */
    private int[] images = {R.drawable.img_roll1, R.drawable.img_roll2, R.drawable.img_roll3};
    private RollPagerView rollPagerView;
    private Context context;

    public RollViewPagerAdapter(RollPagerView rollPagerView, Context context) {
        this.rollPagerView = rollPagerView;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built on every call, so a page can be rebuilt after destroyItem without
        // reattaching a view that was removed.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
