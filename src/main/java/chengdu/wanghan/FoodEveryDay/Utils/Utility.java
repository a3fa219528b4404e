package chengdu.wanghan.FoodEveryDay.Utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import chengdu.wanghan.FoodEveryDay.gson.Food;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the juhe cook API, parsing of its answers, and the status bar colour.
 */
public class Utility {
    /**
     * The cook API's address as the code names it. The system property juhe.address, when set,
     * points those requests at another server, such as the stand-in on this machine.
     */
    private static final String JUHE_ADDRESS = "http://apis.juhe.cn";
    private static final OkHttpClient client = new OkHttpClient();

    private static Request buildRequest(String address) {
        String server = System.getProperty("juhe.address");
        if (server != null && address.startsWith(JUHE_ADDRESS)) {
            address = server + address.substring(JUHE_ADDRESS.length());
        }
        return new Request.Builder().url(address).build();
    }

    /**
     * Blocks until the answer arrives, so it must not run on the UI thread. Returns null when the
     * request fails.
     */
    public static String sendRequestWithOkHttpWithoutOpenNewThread(String address) {
        try (Response response = client.newCall(buildRequest(address)).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void sendRequestWithOkHttp(String address, Callback callback) {
        client.newCall(buildRequest(address)).enqueue(callback);
    }

    public static Food handleFoodResponse(String response) {
        return new Gson().fromJson(response, Food.class);
    }

    /**
     * False when the request failed, or the answer holds no recipe.
     */
    public static boolean hasRecipes(Food food) {
        return food != null && food.result != null && food.result.dataList != null
                && !food.result.dataList.isEmpty();
    }

    public static void changeColorPrimaryDark(int colorId, Window window, Context context) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorId));
    }
}
