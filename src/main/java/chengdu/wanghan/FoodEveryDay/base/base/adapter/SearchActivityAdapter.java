/*
 * Backs the search results list with one recipe card per Data and no header, bound by adapter
 * position from the list given at construction. Each card shows the title, the tags and the first
 * album image. A click opens ActivityItem with that Data under the extra "mDatas_data", the same
 * key the other card adapters use.
 */
package chengdu.wanghan.FoodEveryDay.base.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.activity.ActivityItem;
import chengdu.wanghan.FoodEveryDay.gson.Data;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.Holder> {
    /**
     * The constructor at once replaces this empty list with its argument, so the adapter shares
     * the caller's list. There is no setter, so after changing that list the caller must notify
     * the adapter itself.
     */
    private ArrayList<Data> mDatas = new ArrayList<>();
    private Context context;

    public SearchActivityAdapter(Context context,ArrayList<Data> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }


    class Holder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView imgFoodTitle;
        TextView tvFoodTitle;
        TextView tvTags;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            imgFoodTitle = (ImageView) itemView.findViewById(R.id.img_foodTitle);
            tvFoodTitle = (TextView) itemView.findViewById(R.id.tv_FoodTitle);
            tvTags = (TextView) itemView.findViewById(R.id.tv_Tags);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        View layout = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Data data = mDatas.get(position);
        holder.tvFoodTitle.setText(data.title);
        holder.tvTags.setText(data.tags);
        // get(0) throws IndexOutOfBoundsException when a result has an empty albumsList.
        Glide.with(context).load(data.albumsList.get(0)).into(holder.imgFoodTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityItem.class);
                // The position is captured at bind time, so the click reads whatever Data sits at
                // that index of the shared list when the card is tapped.
                intent.putExtra("mDatas_data", mDatas.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
