/*
 * Adds two helpers to CommonUtils: a network check, and a function that removes one label from a
 * comma-led filter list.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribevex.citizeanappup.util.CommonUtils;

/**
 * The helpers the screens call as Util: the toast and empty-text checks of CommonUtils, the
 * connection check, and taking an unchecked filter box's label out of its list.
 */
public class Util extends CommonUtils {

    /**
     * True while the device has a connected network.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The comma-led list of the search filters without that label: ",X_RAY,ECG" without "ECG"
     * gives ",X_RAY", and ",TotalNoofBeds_ICU" keeps its place when "TotalNoofBeds" is taken out.
     */
    public static String withoutItem(String list, String item) {
        // For example, ",X_RAY,ECG" plus "," gives ",X_RAY,ECG,", replacing ",ECG," leaves
        // ",X_RAY,", and the regex strips the one trailing comma. Only whole labels between commas
        // match, so ",TotalNoofBeds_ICU," never contains ",TotalNoofBeds,".
        return (list + ",").replace("," + item + ",", ",").replaceAll(",$", "");
    }
}
