/*
 * Gson model of a whole reply, wrapping the result block.
 */
package chengdu.wanghan.FoodEveryDay.gson;

public class Food {
    public String resultcode;
    public int error_code;
    public String reason;
    public Result result;
}
