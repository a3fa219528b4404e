/*
 * Gson model of one recipe; the JSON arrays albums and steps map to lists, and Serializable lets
 * it travel in an Intent or Bundle.
 */
package chengdu.wanghan.FoodEveryDay.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable{
    public String id;
    public String title;
    public String tags;
    public String imtro;
    public String ingredients;
    public String burden;
    @SerializedName("albums")
    public List<String> albumsList;
    @SerializedName("steps")
    public List<Steps> stepsList;
}
