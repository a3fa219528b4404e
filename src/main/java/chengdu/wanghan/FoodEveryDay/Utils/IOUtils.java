/*
 * Saves recipe Data objects with Java serialization into app-private files named "data" plus the
 * recipe id, and reads them back by id. save and get both go through the Context given to the
 * constructor, and get hands back whatever object the matching save last wrote. Neither method
 * throws: every exception is only printed.
 */
package chengdu.wanghan.FoodEveryDay.Utils;

import android.content.Context;

import chengdu.wanghan.FoodEveryDay.gson.Data;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用于存储JsonData
 */

public class IOUtils {
    private Context context;

    public IOUtils(Context context) {
        this.context = context;
    }

    public void save(Data data) {
        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            // The file name is "data" plus the id, so id "42" maps to file "data42"; MODE_PRIVATE
            // replaces any earlier file of that name, so saving the same id twice keeps only the
            // latest object.
            out = context.openFileOutput("data" + data.id, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(out);
            oos.writeObject(data);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no file exists for the id, when it can't be read, or when its class can't
     * be resolved, because each of those exceptions is printed and swallowed; callers must expect
     * null.
     */
    public Data get(String id) {
        FileInputStream in = null;
        ObjectInputStream ois = null;
        Data data = null;
        try {
            in = context.openFileInput("data" + id);
            ois = new ObjectInputStream(in);
            try {
                data = (Data) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

}
