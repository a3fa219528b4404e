/*
 * Gson model holding one albums string.
 */
package chengdu.wanghan.FoodEveryDay.gson;

public class Albums {
    public String  albums;
}
