/*
 * Feeds a RecyclerView of recipe cards, with an optional single header view at position 0. The
 * header shifts every list index by one, so getItemViewType, getItemCount and getRealPosition all
 * test mHeaderView and must stay in agreement. Binding a card fills in the title, the tags and the
 * first album image. It also sets a click that starts ActivityItem with the Data under the extra
 * "mDatas_data", and shows or hides the hosting ActivityMain's floating button depending on how
 * far down the bound row is. addDatas replaces the list and addDatasDoNotClean appends to it.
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
import chengdu.wanghan.FoodEveryDay.activity.ActivityMain;
import chengdu.wanghan.FoodEveryDay.gson.Data;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View mHeaderView;
    private ArrayList<Data> mDatas = new ArrayList<>();

    private OnItemClickListener mListener;
    /**
     * Held as ActivityMain rather than plain Context because binding reaches into its floating
     * button and its ifFloatButtonShouldShow field.
     */
    private ActivityMain context;
    /**
     * Scratch field overwritten on every bind, so it only ever holds the last card bound; the
     * click listener reads mDatas instead of this field.
     */
    Data data;

    public static final int TYPE_HEADER = 0; // 第一个view
    public static final int TYPE_NORMAL = 1; // 正常的view

    public MyRecyclerViewAdapter(Context context) {
        // The cast throws ClassCastException unless the adapter is created from an ActivityMain.
        this.context = (ActivityMain) context;
    }

    public void setOnItemClickListener(OnItemClickListener li){
        this.mListener = li;
    }
    interface OnItemClickListener{
        void onItemClick(int pos,String data);
    }

    //------------------------------头部相关代码--------------------------------------//
    class Holder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView imgFoodTitle;
        TextView tvFoodTitle;
        TextView tvTags;
        public Holder(View itemView) {
            super(itemView);
            // The header view gets a holder whose view fields stay null, so only normal rows may
            // touch them; onBindViewHolder returns before using them for the header.
            if (itemView != mHeaderView){
                this.itemView = itemView;
                imgFoodTitle = (ImageView) itemView.findViewById(R.id.img_foodTitle);
                tvFoodTitle = (TextView) itemView.findViewById(R.id.tv_FoodTitle);
                tvTags = (TextView) itemView.findViewById(R.id.tv_Tags);
            }
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Row 0 is reported as inserted because getItemCount grows by one as soon as mHeaderView
        // is non-null.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatasDoNotClean(ArrayList<Data> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(ArrayList<Data> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    //---------------------------------------------Holder相关代码--------------------------------//
    @Override
    public int getItemViewType(int position) {
        return (mHeaderView != null && position ==0 ? TYPE_HEADER:TYPE_NORMAL);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER){
            holder = new Holder(mHeaderView);
        }else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,parent,false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER){
            return;
        }
        Holder holder1 = (Holder) holder;
        final int pos = getRealPosition(holder);
        // Adapter position counts the header, so binding any row at 6 or beyond shows the button
        // and binding an earlier row hides it; the button state therefore follows whichever row
        // was bound last.
        if (position>=6){
            context.getFloatingActionButton().setVisibility(View.VISIBLE);
            context.ifFloatButtonShouldShow = true;
        }else {
            context.getFloatingActionButton().setVisibility(View.GONE);
            context.ifFloatButtonShouldShow = false;
        }
        data = mDatas.get(pos);
        if (holder1 instanceof Holder){
            holder1.tvFoodTitle.setText(data.title);
            holder1.tvTags.setText(data.tags);
            // get(0) needs each Data to carry at least one album entry, because an empty
            // albumsList throws IndexOutOfBoundsException.
            Glide.with(context).load(data.albumsList.get(0)).into(holder1.imgFoodTitle);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ActivityItem.class);
                    // With the header at row 0, position-1 turns the bound adapter position into a
                    // list index; for example, row 3 opens the element at mDatas index 2.
                    intent.putExtra("mDatas_data", mDatas.get(position-1));
                    context.startActivity(intent);
                }
            });


            if (mListener == null){
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder){
        int position = holder.getLayoutPosition();
        // When a header is set, layout position 0 is the header and cards begin at position 1; for
        // example, position 4 maps to mDatas.get(3).
        return mHeaderView == null ? position :position-1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas.size() : mDatas.size()+1;
    }
}
