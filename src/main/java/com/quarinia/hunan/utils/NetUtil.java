/*
 * Maps the active network from ConnectivityManager to one of three int codes. Connectivity is
 * checked before type, so a Wi-Fi network that is not connected counts as none.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: 0 mobile (or other) network, 1 no network, 2 Wi-Fi.
 */
public class NetUtil {

    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_NONE = 1;
    private static final int NETWORK_WIFI = 2;

    public static int getNetWorkStart(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi ends up here, not only mobile data.
        return NETWORK_MOBILE;
    }
}
