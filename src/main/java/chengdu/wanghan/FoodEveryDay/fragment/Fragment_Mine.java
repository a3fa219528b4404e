/*
 * Shows the mine tab and turns taps on its two entries into screen starts. onCreateView inflates
 * the layout and registers the fragment itself as the click listener of both entries. onClick then
 * picks the target activity by the tapped view's id. The fragment keeps no state of its own.
 */
package chengdu.wanghan.FoodEveryDay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.activity.ActivityAboutUs;
import chengdu.wanghan.FoodEveryDay.activity.ActivityCollection;

/**
 * The mine tab: entries to My collection and About us.
 */
public class Fragment_Mine extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        view.findViewById(R.id.tv_mine_collection).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_about_us).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_collection:
                // Intents are started through the fragment, so they show up as the host activity's
                // next started activities; MainTest reads them there.
                startActivity(new Intent(getActivity(), ActivityCollection.class));
                break;
            case R.id.tv_mine_about_us:
                startActivity(new Intent(getActivity(), ActivityAboutUs.class));
                break;
            default:
                break;
        }
    }
}
