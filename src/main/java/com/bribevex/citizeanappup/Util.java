package com.bribevex.citizeanappup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribevex.citizeanappup.util.CommonUtils;

/**
 * The helpers the screens call as Util: the toast and empty-text checks of CommonUtils, and the
 * connection check.
 */
public class Util extends CommonUtils {

    /**
     * True while the device has a connected network.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
