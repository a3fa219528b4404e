/*
 * Checks whether the device has a connected active network and, when it does not, can show a
 * dialog whose positive button opens the system wireless settings. isNetworkAvailable reads the
 * ConnectivityManager's active network. setNetworkMethod only shows the dialog, so the caller does
 * the check first; MainTest shows the main screen doing this when no network is active.
 */
package chengdu.wanghan.FoodEveryDay.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network check, and the dialog that leads to the system's network settings.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first. A network that exists but is still connecting also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The context must be able to host a dialog window, such as an Activity, because the builder
     * shows the dialog on it.
     */
    public static void setNetworkMethod(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the settings screen from the same context; MainTest checks that
                        // the next started intent carries ACTION_WIRELESS_SETTINGS.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
