/*
 * Stand-in for the umeng share SDK's UMShareAPI, which no registry here serves. The share service
 * is not rebuilt: this only lets ActivityMain hand on its activity results, and ignores them.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
