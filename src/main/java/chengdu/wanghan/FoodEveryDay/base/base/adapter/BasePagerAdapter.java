/*
 * Pages over a list of prebuilt views. instantiateItem attaches the view at the given position to
 * the container and returns that view as the page key. destroyItem detaches it again, and
 * isViewFromObject matches by identity. Add the views before a ViewPager uses the adapter, because
 * adding does not call notifyDataSetChanged and ViewPager rejects a count that changes
 * unannounced.
 */
package chengdu.wanghan.FoodEveryDay.base.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the views handed in by addViewToAdapter, in the order they were added.
 */
public class BasePagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    public void addViewToAdapter(View view) {
        views.add(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance comes back each time its page is rebuilt, so it must already be
        // detached from any other parent when the pager asks for it.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
