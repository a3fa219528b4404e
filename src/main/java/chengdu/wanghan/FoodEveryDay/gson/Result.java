/*
 * Gson model of the result block; the recipes come from the JSON key data.
 */
package chengdu.wanghan.FoodEveryDay.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    public int pn;
    public int rn;
    public String totalNum;
    @SerializedName("data")
    public List<Data> dataList;
}
