/*
 * Inflates fragment_buttombar without attaching it, because the fragment host adds the returned
 * view. The view is kept in bottomBar, and no listeners or data are added.
 */
package chengdu.wanghan.FoodEveryDay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chengdu.wanghan.FoodEveryDay.R;

public class Fragment_BottomBar extends Fragment {

    private View bottomBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bottomBar = inflater.inflate(R.layout.fragment_buttombar,container,false);
        return bottomBar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
