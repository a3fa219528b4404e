/*
 * Runs the app's main screen: three bottom tabs and a floating button over one fragment container.
 * onCreate builds the views and the menu fragment only when the network check passes; otherwise it
 * calls NetUtil.setNetworkMethod and wires no listeners. Tab clicks go through choiceFragment,
 * which hides both cached fragments and then shows or creates the chosen one in one transaction.
 * The middle tab instead fetches a random recipe on a worker thread and opens ActivityItem with
 * it. The floating button scrolls the menu list to its top, and two back presses within two
 * seconds end the process.
 */
package chengdu.wanghan.FoodEveryDay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import chengdu.wanghan.FoodEveryDay.R;
import chengdu.wanghan.FoodEveryDay.Utils.NetUtil;
import chengdu.wanghan.FoodEveryDay.Utils.Utility;
import chengdu.wanghan.FoodEveryDay.base.base.activity.BaseActivity;
import chengdu.wanghan.FoodEveryDay.fragment.FragmentMenu;
import chengdu.wanghan.FoodEveryDay.fragment.Fragment_Mine;
import chengdu.wanghan.FoodEveryDay.gson.Food;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.Random;

public class ActivityMain extends BaseActivity implements View.OnClickListener {

    private FragmentMenu fragmentMenu;

    private FragmentManager fragmentManager;
    public FloatingActionButton floatingActionButton;

    public TextView tvMenu, tvPublic, tvMine;

    /**
     * Public and static, so one value is shared by every instance; here it is only read, when the
     * menu tab is chosen again, to decide whether the floating button reappears.
     */
    public static boolean ifFloatButtonShouldShow = false;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Shared by choiceFragment and hideFragment: hideFragment adds its hide steps to whatever
     * transaction this field holds at the time.
     */
    private FragmentTransaction transaction;
    private Fragment_Mine fragmentMine;
    /**
     * Starting at 0 means the first back press always only shows the toast, because the current
     * time minus 0 is far above 2000.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Utility.changeColorPrimaryDark(R.color.MainActivity, getWindow(), this);

        // Listeners are set only on this branch, so with no network the tabs and button never
        // respond to clicks.
        if (NetUtil.isNetworkAvailable(ActivityMain.this)){
            init();
            initFragment();
        }else {
            NetUtil.setNetworkMethod(ActivityMain.this );
        }
    }

    private void init(){
        tvMenu = (TextView) findViewById(R.id.tv_menu);
        tvPublic = (TextView) findViewById(R.id.tv_public);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        tvMenu.setOnClickListener(this);
        tvPublic.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(this);
        floatingActionButton = getFloatingActionButton();
    }

    private void initFragment (){
        fragmentMenu = new FragmentMenu();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_mainview, fragmentMenu);
        transaction.commit();
        // The menu fragment is added and committed here, so fragmentMenu is already non-null when
        // the first tab click arrives.
        fragmentMenu.getmPtrFrame();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_menu:
                choiceFragment( 1 );
                break;
            case R.id.tv_public:
                choiceFragment( 2 );
                break;
            case R.id.tv_mine:
                choiceFragment( 3 );
                break;
            case R.id.fab:
                // Scrolls only the menu list; the button is hidden on the mine tab, so this
                // applies only while the menu tab is shown.
                if (fragmentMenu != null){
                    fragmentMenu.getRecyclerView().scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * 1 shows the menu tab, 2 opens a random recipe, 3 shows the mine tab; any other value commits
     * an empty transaction.
     */
    private void choiceFragment(int i){

        // A fresh transaction is needed on every call because a committed one cannot be reused,
        // and it must exist before hideFragment writes into it.
        transaction = fragmentManager.beginTransaction();

        switch (i) {
            case 1:
                // Hiding both fragments first means only the one shown or added below stays
                // visible once the transaction commits.
                hideFragment();
                if (fragmentMenu == null){
                    fragmentMenu = new FragmentMenu();
                    transaction.add(R.id.fragment_mainview,fragmentMenu);
                }else {
                    transaction.show(fragmentMenu);
                }
                if (ifFloatButtonShouldShow){
                    floatingActionButton.setVisibility(View.VISIBLE);
                }else {
                    floatingActionButton.setVisibility(View.GONE);
                }
                Utility.changeColorPrimaryDark( R.color.MainActivity,getWindow(),ActivityMain.this );
                break;
            case 2:
                // The request blocks, so it runs off the main thread, and the result is handed
                // back with runOnUiThread before any view or Intent is touched.
                new Thread(new Runnable() {
                       @Override
                       public void run() {
                           final String address = "http://apis.juhe.cn/cook/queryid?key=YOUR_JUHE_APP_KEY&id="+getRandomId();
                           String responseData = Utility.sendRequestWithOkHttpWithoutOpenNewThread( address );
                           final Food food = Utility.handleFoodResponse( responseData );
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // A failed request, or an id with no recipe, leaves nothing
                                   // to open.
                                   if (!Utility.hasRecipes(food)) {
                                       Toast.makeText(ActivityMain.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                                       return;
                                   }
                                   Intent intent = new Intent( ActivityMain.this,ActivityItem.class );
                                   // Only the first recipe in the parsed list is passed on under
                                   // the key mDatas_data.
                                   intent.putExtra("mDatas_data",food.result.dataList.get(0));
                                   startActivity( intent );
                               }
                           });
                       }
                   }).start();
                // This case adds nothing to the transaction, so the tab that was showing stays
                // visible behind the opened screen.
                break;
            case 3:
                hideFragment();
                if (fragmentMine == null){
                    fragmentMine = new Fragment_Mine();
                    transaction.add(R.id.fragment_mainview,fragmentMine);
                }else {
                    transaction.show(fragmentMine);
                }
                floatingActionButton.setVisibility(View.GONE);
                Utility.changeColorPrimaryDark( R.color.Fragment_Mine,getWindow(),ActivityMain.this );
                break;
        }
        // One commit applies the hide steps and the show or add together, so the old and new tabs
        // never show at the same time.
        transaction.commit();
    }

    /**
     * Null checks let this run before either fragment exists, such as when the mine tab is opened
     * before the menu fragment is created.
     */
    private void hideFragment(){
        if (fragmentMenu != null){
            transaction.hide( fragmentMenu );
        }
        if (fragmentMine != null){
            transaction.hide( fragmentMine );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: a press at time t sets exitTime to t; a second press at t+1500 finishes and
        // exits, while a second press at t+2500 shows the toast again and resets exitTime.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //两次按返回键间隔大于2秒时只提示，否则退出应用
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                //Toast.LENGTH_SHORT是显示的时间
                //获得当前的系统时间赋给exitTime
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);//否则退出程序
            }
            return true;
        }
        // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public FloatingActionButton getFloatingActionButton(){
        return floatingActionButton;
    }

    private Integer getRandomId(){
        // Returns a value from 0 to 79999; an id with no recipe behind it is caught later by the
        // hasRecipes check.
        return new Random().nextInt( 80000 );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the UMShareAPI instance so the share SDK gets the
        // results of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
