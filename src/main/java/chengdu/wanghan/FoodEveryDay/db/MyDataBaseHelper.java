/*
 * Creates the FoodList table the first time the database is opened, with an autoincrement id and a
 * text foodId for each collected recipe. onUpgrade does nothing, so raising the version leaves the
 * existing table untouched.
 */
package chengdu.wanghan.FoodEveryDay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the FoodList table: one foodId row per collected recipe.
 */
public class MyDataBaseHelper extends SQLiteOpenHelper {
    /**
     * foodId has no unique constraint, so the table itself does not reject a second row with the
     * same id.
     */
    public static final String CREATE_FOOD_LIST = "create table FoodList ("
            + "id integer primary key autoincrement, "
            + "foodId text)";

    public MyDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FOOD_LIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
