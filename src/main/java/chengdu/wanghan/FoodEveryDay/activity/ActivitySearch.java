/*
 * Searches recipes by dish name and lists the matches. A query reaches whenClickSearchButton from
 * the keyboard's submit action or from the search text button, which reads the typed text through
 * reflection. The name is URL-encoded, fetched on a worker thread and parsed into Food. Back on
 * the UI thread, an error code of 0 replaces dataList and rebuilds the adapter through initData,
 * while any other outcome hides the list behind the no-match image. Reflection is also used once
 * to clear the search plate's background.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.base.base.activity.BaseActivity;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.SearchActivityAdapter;
import chengdu.wanghan.FoodEveryDay.gson.Data;
import chengdu.wanghan.FoodEveryDay.gson.Food;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ActivitySearch extends BaseActivity implements View.OnClickListener {

    /**
     * The listener actually used is an anonymous one passed directly to searchView in initWidget.
     */
    private SearchView.OnQueryTextListener queryTextListener;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SearchActivityAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful search.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    private ImageView imgBackSearchActivity, imgResultDisMatch;
    private SearchView searchView;
    private TextView tvSearchButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search );

        Utility.changeColorPrimaryDark( R.color.MainActivity,getWindow(),this );

        initWidget();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //再次进入当前Activity时清除SearchView焦点 防止键盘一直打开
        searchView.clearFocus();
    }

    /**
     * Must run before onResume, which calls clearFocus on searchView and would fail if it were
     * still null.
     */
    private void initWidget(){
        layoutManager = new LinearLayoutManager( this );

        tvSearchButton = (TextView) findViewById(R.id.btn_search_activitySearch);
        tvSearchButton.setOnClickListener( this );

        searchView = (SearchView) findViewById( R.id.searchView );
        imgResultDisMatch = (ImageView) findViewById(R.id.img_resultDisMatch);
        imgBackSearchActivity = (ImageView) findViewById(R.id.img_back_searchActivity);
        imgBackSearchActivity.setOnClickListener( this );

        //去除SearchView自抢焦点
        searchView.setFocusableInTouchMode( false );

        //搜索框是否自动缩小为按钮
        searchView.setIconifiedByDefault( false );
        searchView.setQueryHint( "按菜名搜菜谱" );
        searchViewLineAway();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                whenClickSearchButton(query );
                // Returning false lets the SearchView also perform its default submit action after
                // the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        } );
        recyclerView = (RecyclerView) findViewById( R.id.recyclerView_activitySearch );
    }

    /**
     * foodName comes from either the submitted query or getSearchViewText, so the search button
     * and the keyboard take the same path.
     */
    private void whenClickSearchButton(String foodName){
        //菜名作为查询参数需要编码
        String menu;
        try {
            // Encoding keeps spaces, & and non-ASCII dish names from breaking the query string;
            // for example, a space becomes +.
            menu = URLEncoder.encode( String.valueOf( foodName ), "UTF-8" );
        } catch (UnsupportedEncodingException e){
            // If UTF-8 were reported unsupported, the raw name goes into the URL unchanged.
            menu = foodName;
        }
        final String address = "http://apis.juhe.cn/cook/query?key=YOUR_JUHE_APP_KEY&menu="
                + menu +
                "&rn=30";

        new Thread(new Runnable() {
            @Override
            public void run() {
                 // Blocking call, which is why this runs on its own thread; every view change
                 // below is posted back with runOnUiThread.
                 String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread( address );
                 Food food = Utility.handleFoodResponse( responseData );
                Log.e( "Testinfo",""+(food == null ? null : food.error_code) );
                // A failed request and every nonzero code, not just a missing match, hide the list
                // and show the no-match image.
                if (food == null || food.error_code != 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgResultDisMatch.setVisibility( View.VISIBLE );
                            recyclerView.setVisibility( RecyclerView.GONE );
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setVisibility( RecyclerView.VISIBLE );
                            imgResultDisMatch.setVisibility( View.GONE );
                            // The cast requires the parsed list to be an ArrayList, because
                            // dataList is declared with that type.
                            dataList = (ArrayList<Data>) food.result.dataList;
                            initData();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each successful search builds a new adapter over the latest dataList instead of updating the
     * old one, and reuses the same layout manager.
     */
    private void initData() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator( new DefaultItemAnimator() );
        adapter = new SearchActivityAdapter( this,dataList );

        recyclerView.setAdapter( adapter );
    }

    //去除SearchView的下划线
    private void searchViewLineAway(){
        if (searchView != null){
            try{
                // Reads the private mSearchPlate field of the support SearchView; if the field is
                // missing or the cast fails, the exception is only printed and the underline
                // stays.
                Field ownField = searchView.getClass().getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //通过反射读取SearchView输入框中的文字
    private String getSearchViewText(){
        if (searchView != null){
            try {
                // Uses the private mSearchSrcTextView field; any failure here makes the method
                // fall through to return null.
                Field ownField = searchView.getClass().getDeclaredField("mSearchSrcTextView");
                ownField.setAccessible(true);
                SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) ownField.get(searchView);
                return mSearchSrcTextView.getText().toString();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_searchActivity:
                finish();
                break;
            case R.id.btn_search_activitySearch:
                whenClickSearchButton(getSearchViewText());
                // Dropping focus after a button search keeps the keyboard from staying open over
                // the results.
                searchView.clearFocus();
                break;
        }

    }


    /**
     *在点击搜索后关闭键盘
     */
    private void hideOrShowKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
        // toggleSoftInput flips the keyboard's state, so it hides the keyboard only if it is
        // currently shown.
        inputMethodManager.toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS );
    }

    /**
     * 模拟点击back隐藏键盘
     */
    private void touchBackKey(){
        Instrumentation inst =new Instrumentation();
        // sendKeyDownUpSync sends a back key down and up pair and waits for them to be handled.
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
    }

}
