/*
 * Declares an empty public class with no fields or methods.
 */
package chengdu.wanghan.FoodEveryDay.common;

public class SharePreferenceUtils {
}
