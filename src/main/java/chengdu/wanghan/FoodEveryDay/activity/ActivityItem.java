/*
 * Shows one recipe, received as a serialized Data extra under "mDatas_data": a header with title,
 * intro, image, ingredients, burden and tags sits above a RecyclerView of its steps. The
 * collection icon in the top bar toggles whether the recipe is collected. The current state comes
 * from scanning FoodList in Menu.db for the recipe id. Collecting writes the id to that table and
 * saves the Data through IOUtils, which ActivityCollection reads back. In onCreate, headView,
 * viewTopBar and data must exist before initWidget, and initWidget must assign imgCollection
 * before queryData may change its icon.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.IOUtils;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.base.base.activity.BaseActivity;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.MyRecyclerViewAdapterForItem;
import chengdu.wanghan.FoodEveryDay.db.MyDataBaseHelper;
import chengdu.wanghan.FoodEveryDay.gson.Data;
import chengdu.wanghan.FoodEveryDay.view.ViewTopBar;

import com.bumptech.glide.Glide;

public class ActivityItem extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView imgBack,
            imgSearchView,
            imgCollection,
            imgHead;
    private TextView tvAboutus, tvTitle,
            tvImtro, tvIngredients,
            tvBurden, tvTags;
    /**
     * True while this recipe has a FoodList row; set by queryData on start and flipped on each tap
     * of the collection icon.
     */
    private Boolean ifCollection;
    private LinearLayoutManager layoutManager;
    private MyRecyclerViewAdapterForItem adapterForItem;
    private ViewTopBar viewTopBar;
    private View headView;
    /**
     * Intro text with an eight-space indent added in initWidget.
     */
    private String imtro;
    private MyDataBaseHelper dataBaseHelper;
    private SQLiteDatabase database;
    private Data data;
    private IOUtils ioUtils = new IOUtils(this);
    private String theIdHadCollected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_food);
        Utility.changeColorPrimaryDark(R.color.MainActivity, getWindow(), this);
        dataBaseHelper = new MyDataBaseHelper(this, "Menu.db", null,
                1);                                                  //创建数据库
        database = dataBaseHelper.getWritableDatabase();
        // Inflated with no parent; the adapter receives it as its header view further down.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_item_head, null, false);
        viewTopBar = (ViewTopBar) findViewById(R.id.activity_item_viewtopBar);
        // The launching intent must carry this extra, because initWidget and the adapter read its
        // fields with no null check.
        data = (Data) getIntent().getSerializableExtra("mDatas_data");
        initWidget();
        // Runs after initWidget so that a match overrides the uncollected icon initWidget sets
        // first.
        ifCollection = queryData();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_food_item);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapterForItem = new MyRecyclerViewAdapterForItem(this, data.stepsList);
        recyclerView.setAdapter(adapterForItem);
        adapterForItem.setHeaderView(headView);
        headView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }

    /**
     * Adds one row holding this recipe's id; nothing here checks for an existing row, so each call
     * adds another.
     */
    private void insertData() {
        ContentValues values = new ContentValues();
        values.put("foodId", data.id);
        database.insert("FoodList", null, values);
    }

    /**
     * Walks FoodList row by row, comparing each foodId to data.id with equals. On the first match
     * it sets the collected icon, records the id, closes the cursor and returns true. An empty
     * table or no match closes the cursor and returns false.
     */
    private Boolean queryData() {
        Cursor cursor = database.query("FoodList", null, null, null,
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.
                        getColumnIndex("foodId"));
                Log.e("data", id + "  " + data.id);
                if (id.equals(data.id)) {
                    imgCollection.setImageResource(R.drawable.img_collectionitem);
                    theIdHadCollected = data.id;
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    private void initWidget() {
        imgBack = (ImageView) viewTopBar.findViewById(R.id.img_back);
        imgSearchView = (ImageView) viewTopBar.findViewById(R.id.img_searchView);
        imgCollection = (ImageView) viewTopBar.findViewById(R.id.img_collection);
        tvAboutus = (TextView) viewTopBar.findViewById(R.id.tv_topBar_aboutus);

        imgSearchView.setVisibility(View.GONE);
        tvAboutus.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        imgCollection.setImageResource(R.drawable.img_discollectionitem);
        imgCollection.setOnClickListener(this);
        tvTitle = (TextView) headView.findViewById(R.id.tv_item_title);
        tvImtro = (TextView) headView.findViewById(R.id.tv_item_imtro);
        tvIngredients = (TextView) headView.findViewById(R.id.tv_item_ingredients);
        tvBurden = (TextView) headView.findViewById(R.id.tv_item_burden);
        tvTags = (TextView) headView.findViewById(R.id.tv_item_tags);
        imgHead = (ImageView) headView.findViewById(R.id.img_item_head);
        tvTitle.setText(data.title);
        imtro = ("        " + data.imtro);
        // Uses the first album image, so albumsList needs at least one entry or get(0) throws.
        Glide.with(this).load(data.albumsList.get(0)).into(imgHead);
        tvImtro.setText(imtro);
        tvIngredients.setText(data.ingredients);
        tvBurden.setText(data.burden);
        tvTags.setText(data.tags);
    }

    /**
     * Removes every row whose foodId equals this recipe's id, so duplicate rows all go in one
     * call.
     */
    private void deleteData() {
        database.delete("FoodList", "foodId = ?", new String[]{data.id});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_searchView:
                finish();
                break;
            case R.id.img_collection:
                insertData();
                // Collecting saves the recipe file for the collection screen and shows the filled
                // icon; uncollecting deletes its rows and restores the empty icon, and either way
                // ifCollection flips.
                if (!ifCollection) {
                    imgCollection.setImageResource(R.drawable.img_collectionitem);
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
                    ioUtils.save(data);
                    ifCollection = true;
                } else if (ifCollection) {
                    deleteData();
                    imgCollection.setImageResource(R.drawable.img_discollectionitem);
                    Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    ifCollection = false;
                }
                break;
        }
    }
}
