/*
 * Lists the recipes the user has collected. Recipe ids come from the FoodList table in the Menu.db
 * SQLite database, and each id becomes a full Data object by reading the file IOUtils saved under
 * that id. The resulting list feeds the collection RecyclerView adapter. onCreate builds the list
 * once, and onRestart rebuilds it so changes made on another screen show up on return.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.IOUtils;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.base.base.activity.BaseActivity;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.MyRecyclerViewAdapterForCollection;
import chengdu.wanghan.FoodEveryDay.db.MyDataBaseHelper;
import chengdu.wanghan.FoodEveryDay.gson.Data;
import chengdu.wanghan.FoodEveryDay.view.ViewTopBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollection extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack,
            imgSearchView,
            imgCollection;
    private TextView tvAboutus;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MyRecyclerViewAdapterForCollection adapter;
    private ViewTopBar viewTopBar;
    private MyDataBaseHelper dataBaseHelper;
    private SQLiteDatabase database;
    /**
     * Ids in table order; dataList is filled in step with it, one entry per id, including null
     * entries when no saved file exists for an id.
     */
    private List<String> collectionList = new ArrayList<>();
    private ArrayList<Data> dataList = new ArrayList<>();
    /**
     * IOUtils only stores the Context here and uses it later, when get runs from onCreate or
     * onRestart.
     */
    private IOUtils ioUtils = new IOUtils(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initWidget();
        // ActivityItem opens the same database name and version, so both screens read and write
        // the same FoodList table.
        dataBaseHelper = new MyDataBaseHelper(this, "Menu.db", null, 1);
        database = dataBaseHelper.getWritableDatabase();
        // queryData must run before the loop because it fills the collectionList the loop reads.
        queryData();
        for (String id : collectionList) {
            Data data = ioUtils.get(id);
            dataList.add(data);
        }
        adapter = new MyRecyclerViewAdapterForCollection(this, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both lists are cleared first because queryData and the loop only append; without this
        // every return to the screen would repeat all entries.
        dataList.clear();
        collectionList.clear();
        queryData();
        for (String id : collectionList) {
            Data data = ioUtils.get(id);
            dataList.add(data);
        }
        adapter.reFreshData(dataList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }

    /**
     * Reads every FoodList row with no filter or ordering and appends its foodId to
     * collectionList. An empty table leaves the list unchanged because moveToFirst returns false,
     * and duplicate rows give duplicate ids.
     */
    private void queryData() {
        Cursor cursor = database.query("FoodList", null, null, null,
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String data = cursor.getString(cursor.
                        getColumnIndex("foodId"));
                collectionList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void initWidget() {
        Utility.changeColorPrimaryDark(R.color.MainActivity, getWindow(), this);
        viewTopBar = (ViewTopBar) findViewById(R.id.activity_collection_topBar);
        imgBack = (ImageView) viewTopBar.findViewById(R.id.img_back);
        imgSearchView = (ImageView) viewTopBar.findViewById(R.id.img_searchView);
        imgCollection = (ImageView) viewTopBar.findViewById(R.id.img_collection);
        tvAboutus = (TextView) viewTopBar.findViewById(R.id.tv_topBar_aboutus);
        recyclerView = (RecyclerView) findViewById(R.id.activity_collection_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        imgSearchView.setVisibility(View.GONE);
        tvAboutus.setVisibility(View.VISIBLE);
        tvAboutus.setText("我的收藏");
        imgCollection.setVisibility(View.INVISIBLE);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
