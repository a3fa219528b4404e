/*
 * Shows a list of recipe cards with no header, each one bound directly from dataList by its
 * adapter position. Binding fills in the title, the tags and the first album image, and sets a
 * click that opens ActivityItem with that Data under the extra "mDatas_data". The list can be
 * swapped by reference through reFreshData or refilled in place through addDatas.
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

public class MyRecyclerViewAdapterForCollection extends RecyclerView.Adapter<MyRecyclerViewAdapterForCollection.Holder> {

    private ArrayList<Data> dataList;

    private Context context;

    public MyRecyclerViewAdapterForCollection(Context context,ArrayList<Data> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public void reFreshData(ArrayList<Data> dataList){
        // Keeps the caller's list object itself, not a copy, so any later change the caller makes
        // shows up here after the next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,parent,false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Data data = dataList.get(position);
        holder.tvFoodTitle.setText(data.title);
        holder.tvTags.setText(data.tags);
        // An empty albumsList makes get(0) throw IndexOutOfBoundsException, so each Data needs at
        // least one album entry.
        Glide.with(context).load(data.albumsList.get(0)).into(holder.imgFoodTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityItem.class);
                // The index is the position captured when the row was bound; if rows shift without
                // a rebind, the click still reads that old index.
                intent.putExtra("mDatas_data", dataList.get(position));
                context.startActivity(intent);
            }
        });
    }

    public void addDatas(ArrayList<Data> dataList){
        // Clearing empties the held list in place, and that list is the same object the caller
        // handed to the constructor or reFreshData. Passing that same list as the argument
        // therefore leaves it empty after addAll.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three views of R.layout.item once per holder, so binding does not have to
     * search the layout again.
     */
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
}
