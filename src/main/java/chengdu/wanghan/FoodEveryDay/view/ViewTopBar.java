package chengdu.wanghan.FoodEveryDay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import chengdu.wanghan.FoodEveryDay.R;

/**
 * The top bar the screens share: back, search and collect icons, and a title that starts hidden.
 * Each screen hides or shows its parts.
 */
public class ViewTopBar extends RelativeLayout {

    public ViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this);
    }
}
