/*
 * Lists the cooking steps of one recipe, one row per step with its text and image, and can show an
 * optional header view at position 0. getItemViewType, getItemCount and getRealPosition all test
 * mHeaderView, which keeps the header offset consistent. The view-type codes are borrowed from
 * MyRecyclerViewAdapter, so both adapters use the same values for header and normal rows. Holder
 * compares each view against mHeaderView, so a header set through setHeaderView gets a holder
 * without step views.
 */
package chengdu.wanghan.FoodEveryDay.base.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.gson.Steps;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyRecyclerViewAdapterForItem extends RecyclerView.Adapter<MyRecyclerViewAdapterForItem.Holder> {

    private List<Steps> mDatas;
    private View mHeaderView;
    private Context context;
    /**
     * Scratch field overwritten on each bind, holding only the last step bound.
     */
    private Steps steps;

    public MyRecyclerViewAdapterForItem(Context context,List<Steps> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    /**
     * ---------------------------------------------头部相关代码-----------------------------------------------------
     */
    class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imgFoodImg;
        TextView tvSteps;

        public Holder(View itemView) {
            super(itemView);
            // The header holder keeps imgFoodImg and tvSteps null, and onBindViewHolder returns
            // before reaching them for the header row.
            if (itemView != mHeaderView) {
                this.itemView = itemView;

                imgFoodImg = (ImageView) itemView.findViewById(R.id.img_item_food_img);
                tvSteps = (TextView) itemView.findViewById(R.id.tv_item_food_step);
            }
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reported as an insertion at row 0 because getItemCount adds one once mHeaderView is set.
        notifyItemInserted(0);
    }

    /**
     * ---------------------------------------------Holder相关代码-----------------------------------------------------
     */

    @Override
    public int getItemViewType(int position) {
        return (mHeaderView != null && position == 0 ? MyRecyclerViewAdapter.TYPE_HEADER : MyRecyclerViewAdapter.TYPE_NORMAL);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (mHeaderView != null && viewType == MyRecyclerViewAdapter.TYPE_HEADER) {
            holder = new Holder(mHeaderView);
        } else {
            // Normal rows inflate R.layout.item_food, which must contain both ids that Holder
            // looks up.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Returning here skips getRealPosition, which would give -1 for the header row.
        if (getItemViewType(position) == MyRecyclerViewAdapter.TYPE_HEADER) {
            return;
        }
        int pos = getRealPosition(holder);
        steps = mDatas.get(pos);
        if (holder instanceof Holder) {
            holder.tvSteps.setText(steps.step);
            Glide.with(context).load(steps.img).into(holder.imgFoodImg);
        }
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 1 is the first step; for example, position 3 gives
        // mDatas.get(2).
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // With the header, one more than mDatas.size(); for example, 5 steps give 6 rows, with
        // position 0 the header.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }
}
