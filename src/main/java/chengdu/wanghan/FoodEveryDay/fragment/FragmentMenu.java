/*
 * A recipe list screen inside a pull-to-refresh frame that also offers load-more. onCreateView
 * wires the widgets first, then starts the first load. Each request runs on a plain background
 * thread through Utility's blocking call, and the parsed Food is handed back to the UI thread
 * through runOnUiThread. The first load fetches category 10 into the shared dataList field, then
 * calls init. init posts the first rows and the rolling banner header at once, while a second
 * thread fetches category 50 and appends it. Pull to refresh replaces the rows with a random
 * category, load-more adds another, and the search icon opens ActivitySearch.
 */
package chengdu.wanghan.FoodEveryDay.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.activity.ActivitySearch;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.MyRecyclerViewAdapter;
import chengdu.wanghan.FoodEveryDay.base.base.adapter.RollViewPagerAdapter;
import chengdu.wanghan.FoodEveryDay.gson.Data;
import chengdu.wanghan.FoodEveryDay.gson.Food;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FragmentMenu extends Fragment implements View.OnClickListener{

    private MyRecyclerViewAdapter adapter;
    private ProgressDialog  progressDialog;
    /**
     * Wraps adapter so the frame can add a load-more footer; the RecyclerView shows this wrapper,
     * while rows and the banner header go to the inner adapter.
     */
    private RecyclerAdapterWithHF mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the latest parsed rows; responses replace the reference instead of copying, so init's
     * addAll grows the list Gson built.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    RecyclerView recyclerView;
    private PtrClassicFrameLayout mPtrFrame;
    private int i = 1;
    private ImageView searchView;
    private View viewOfRollPagerView;
    RollViewPagerAdapter rollPagerAdapter;
    private RollPagerView rollPagerView;
    private View view;
    private View topBar;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public PtrClassicFrameLayout getmPtrFrame() {
        return mPtrFrame;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment host adds the returned view itself.
        view = inflater.inflate(R.layout.layout_recyclerview,container,false);
        mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_list_view_frame);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        initWidget();
        // Must come after initWidget, because the load posts rows to adapter, which initWidget
        // creates.
        initDataSingleThread();
        return view;
    }

    private void initWidget() {
        topBar = view.findViewById(R.id.topBar);
        // INVISIBLE hides the back and collection icons but keeps their space in the bar.
        topBar.findViewById(R.id.img_back).setVisibility(View.INVISIBLE);
        topBar.findViewById(R.id.img_collection).setVisibility(View.INVISIBLE);
        searchView = (ImageView)topBar.findViewById(R.id.img_searchView);
        searchView.setOnClickListener(this);

        adapter = new MyRecyclerViewAdapter(getActivity());
        mAdapter = new RecyclerAdapterWithHF(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull resistance 1.7 and a 1.2 ratio to header height set how far the user drags before a
        // refresh fires; with setPullToRefresh(false) it fires on release, and the header stays
        // shown while refreshing.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mPtrFrame.setLoadMoreEnable(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // cid is 0 to 49 from getRandomNumber, so a draw of 17 requests category
                        // 17; rn=30 asks for 30 recipes.
                        String address="http://apis.juhe.cn/cook/index?key=YOUR_JUHE_API_KEY&cid="+getRandomNumber()+"&rn=30";
                        // This request blocks until the reply arrives, which is why it runs on a
                        // new thread and not on the UI thread.
                        String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread(address);
                        final Food food = Utility.handleFoodResponse(responseData);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list changes, and the refresh ends, only here on the UI
                                // thread once the answer is in. A failed request keeps the rows.
                                if (Utility.hasRecipes(food)) {
                                    dataList.clear();
                                    dataList =(ArrayList<Data>) food.result.dataList;
                                    Log.e("TestInfo",""+dataList.size());
                                    // Refresh hands the list to addDatas, whereas load-more hands
                                    // its list to addDatasDoNotClean.
                                    adapter.addDatas(dataList);
                                }
                                // Called even when no recipes came back, so the header always
                                // closes.
                                mPtrFrame.refreshComplete();
                            }
                        });
                    }
                }).start();
            }
        });
        mPtrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String address="http://apis.juhe.cn/cook/index?key=YOUR_JUHE_API_KEY&cid="+getRandomNumber()+"&rn=30";
                        String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread(address);
                        final Food food = Utility.handleFoodResponse(responseData);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Utility.hasRecipes(food)) {
                                    dataList.clear();
                                    dataList =(ArrayList<Data>) food.result.dataList;
                                    // Only the new page is passed, not the whole list.
                                    adapter.addDatasDoNotClean(dataList);
                                }
                                // true reports that more can be loaded, so the footer keeps
                                // offering load-more.
                                mPtrFrame.loadMoreComplete(true);
                            }
                        });

                    }
                }).start();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asynchronous variant: sendRequestWithOkHttp reports to the Callback off the UI thread, so
     * the failure toast has to be posted back to it.
     */
    private void initDataOkHttpThread(){
        String address="http://apis.juhe.cn/cook/query.php?menu=红烧肉&dtype=&pn=&rn=&albums=&=&key=YOUR_JUHE_API_KEY";
        Utility.sendRequestWithOkHttp(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 在这里对异常情况进行处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),"数据请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into a string; an OkHttp body can be consumed only once.
                String responseText = response.body().string();
                Log.e("TestInfo","getresponseText");
                Food food = Utility.handleFoodResponse(responseText);
                Log.e("TestInfo",food.resultcode+"   "+Thread.currentThread().getName());
                showFoodInfo(food);
            }
        });
    }

    private void initDataSingleThread(){
        // Shown on the UI thread before the worker starts; init's posted step closes it.
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed category 10 with 30 rows, unlike the random category of refresh and
                // load-more.
                String address="http://apis.juhe.cn/cook/index?key=YOUR_JUHE_API_KEY&cid=10&rn=30";
                String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread(address);
                Food food = Utility.handleFoodResponse(responseData);
                // Gson fills List fields with an ArrayList, which this cast relies on. init()
                // later calls addAll on this same list, so it must stay mutable. A failed request
                // leaves the list empty.
                if (Utility.hasRecipes(food)) {
                    dataList =(ArrayList<Data>) food.result.dataList;
                }
                // Runs on this worker thread after category 10 is parsed, so dataList is already
                // set when init posts its first rows.
                init();
            }
        }).start();
    }

    private void showFoodInfo(Food food){

    }
    /**
     * Starts a worker for category 50 and, without waiting for it, posts a UI step that closes the
     * dialog, shows the current rows and attaches the banner. When category 50 arrives, its rows
     * are appended to dataList and addDatas is called again with the combined list, for example 30
     * plus 30 giving 60 rows.
     */
    private void init(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address="http://apis.juhe.cn/cook/index?key=YOUR_JUHE_API_KEY&cid=50&rn=30";
                String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread(address);
                final Food food = Utility.handleFoodResponse(responseData);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appended here on the UI thread, which also shows the first rows from
                        // this list.
                        if (Utility.hasRecipes(food)) {
                            dataList.addAll(food.result.dataList);
                        }
                        Log.e("TestInfo",""+dataList.size());
                        adapter.addDatas(dataList);
                    }
                });
            }
        }).start();
        // Posted straight after the second thread starts, so it usually runs before the category
        // 50 reply arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
                adapter.addDatas(dataList);
                // The banner is attached only after the first rows are handed to the adapter.
                setHeader(recyclerView);
            }
        });
    }

    /**
     * Posts to the UI thread, or drops the work once the fragment has left its activity.
     */
    private void runOnUiThread(Runnable runnable) {
        // getActivity returns null once the fragment is detached, so results that arrive late are
        // discarded.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private void closeProgressDialog(){
        // The dialog is created lazily, so it may not exist yet.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(){
        // One dialog is reused across calls; touches outside it do not cancel it.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在加载...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void setHeader(RecyclerView view){
        // Inflated with no parent because the adapter places it as the list header.
        viewOfRollPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rollviewpager,null,false);
        rollPagerView = (RollPagerView)viewOfRollPagerView.findViewById(R.id.rollpagerview);
        // Page dots use the selected and default drawables.
        rollPagerView.setHintView(new IconHintView(getActivity(), R.drawable.adware_style_selected, R.drawable.adware_style_default));
        rollPagerAdapter = new RollViewPagerAdapter(rollPagerView,getActivity());
        rollPagerView.setAdapter(rollPagerAdapter);
        adapter.setHeaderView(viewOfRollPagerView);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon registers this listener; other ids fall through.
        switch (v.getId()){
            case R.id.img_searchView:
                Intent intent = new Intent(getActivity(),ActivitySearch.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private Integer getRandomNumber(){
        // nextInt(50) returns 0 to 49 inclusive; a new Random is made on each call.
        return new Random().nextInt(50);
    }

}
