package com.jaltatia.clientservices.base;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * Reads the type and name of a network and tells IPv4 addresses apart.
 */
public class NetworkUtil {

    private static final Pattern IPV4 =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static NetworkType getNetworkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }

    /** The network's extra name (Wi-Fi SSID, mobile APN) or else its type name; "" without a network. */
    public static String getNetworkName(NetworkInfo info) {
        if (info == null) {
            return "";
        }
        String name = info.getExtraInfo();
        return name != null ? name : String.valueOf(info.getTypeName());
    }

    public static boolean isIPv4Address(String address) {
        return address != null && IPV4.matcher(address).matches();
    }
}
