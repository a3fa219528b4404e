/*
 * Gson model with step and img strings, Serializable so it can travel inside Data.
 */
package chengdu.wanghan.FoodEveryDay.gson;

import java.io.Serializable;

public class Steps implements Serializable {
    public String step;
    public String img;
}
