/*
 * Answers network questions for the logging code: whether a suitable connection exists for a send
 * mode, what kind of network is active, and which IPv4 address the device is using. Every check
 * goes through the system ConnectivityManager and falls back to a fixed result when the context or
 * manager is null: "No Connection" for the type, "localhost" for the address and false for
 * connectivity. isConnectedForTarget combines isWifiConnected and isAnyNetworkConnected, so its
 * answer depends on the send mode as well as on which networks are up.
 */
package com.navercorp.nelo2.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.navercorp.nelo2.android.NeloSendMode;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

    private static final String logTag = "[NELO2] NetworkUtils";

    // Network type values as used by ConnectivityManager
    private static final int TYPE_MOBILE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE_MMS = 2;
    private static final int TYPE_MOBILE_SUPL = 3;
    private static final int TYPE_MOBILE_DUN = 4;
    private static final int TYPE_MOBILE_HIPRI = 5;
    private static final int TYPE_WIMAX = 6;
    private static final int TYPE_BLUETOOTH = 7;
    private static final int TYPE_DUMMY = 8;
    private static final int TYPE_ETHERNET = 9;

    /**
     * Prefixes matched against interface display names when the active network is mobile; "eth" is
     * in both lists, so an eth interface qualifies for either type.
     */
    public static final String[] mobileInterfaceNames = {"rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth"};
    public static final String[] wifiInterfaceNames = {"wlan", "eth", "tiwlan", "athwlan", "ra"};

    /**
     * Passed into the private helpers as the values to return when connected or not; with these
     * values every public check gives true for connected and false otherwise.
     */
    private static boolean defaultConnectedResult = true;
    private static boolean defaultDisconnectedResult = false;
    private static boolean wifiConnectedResult = true;
    private static boolean wifiDisconnectedResult = false;

    public static boolean isConnectedForTarget(Context context, NeloSendMode mode) {
        return checkTargetConnection(context, mode, defaultConnectedResult, defaultDisconnectedResult);
    }

    /**
     * Decision order: SESSION_BASE always gives false; a Wi-Fi connection gives true for any other
     * mode; without Wi-Fi only ALL falls back to any connected network, and every other mode gives
     * false. Example: mode ALL on mobile data alone returns connectedResult from
     * isAnyNetworkConnected, true here. The two result parameters matter only on that ALL path.
     */
    private static boolean checkTargetConnection(final Context context, final NeloSendMode sendMode,
                                                   final boolean connectedResult, final boolean disconnectedResult) {

        if (sendMode == NeloSendMode.SESSION_BASE) {
            return false;
        }
        if (!isWifiConnected(context)) {
            if (sendMode == NeloSendMode.ALL) {
                return isAnyNetworkConnected(context, connectedResult, disconnectedResult);
            }
            return false;
        }
        return true;
    }

    /**
     * Maps the active network's type number to a label; a type no switch covers, such as
     * TYPE_DUMMY, keeps "No Connection" even though a network is active.
     */
    public static String getCurrentNetworkType(Context context) {
        String currentNetworkStatusType = "No Connection";

        if (context == null) {
            Log.w(logTag, "getCurrentNetwork " + " context is null : " + currentNetworkStatusType);
            return currentNetworkStatusType;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w(logTag, "getCurrentNetwork " + " connectivityManager is null : " + currentNetworkStatusType);
            return currentNetworkStatusType;
        }

        NetworkInfo networkList = connectivityManager.getActiveNetworkInfo();
        if (networkList == null) {
            Log.w(logTag, "getCurrentNetwork " + " networlList is null : " + currentNetworkStatusType);
            return currentNetworkStatusType;
        }

        int networkType = networkList.getType();

        // The three switches cover disjoint type values, so at most one assigns a label and their
        // order does not change the result.
        switch (networkType){
            case TYPE_ETHERNET:
                currentNetworkStatusType = "Ethernet";
                break;
            case TYPE_BLUETOOTH:
                currentNetworkStatusType = "Bluetooth";
                break;
        }

        switch (networkType){
            case TYPE_WIMAX:
                currentNetworkStatusType = "WIMAX";
                break;
            case TYPE_MOBILE_MMS:
            case TYPE_MOBILE_SUPL:
            case TYPE_MOBILE_DUN:
            case TYPE_MOBILE_HIPRI:
                currentNetworkStatusType = "Cellular";
                break;
        }

        switch (networkType){
            case TYPE_MOBILE:
                currentNetworkStatusType = "Cellular";
                break;
            case TYPE_WIFI:
                currentNetworkStatusType = "Wi-Fi";
                break;
        }
        return currentNetworkStatusType;
    }

    public static String getCurrentNetworkAddress(Context context) {

        String ipAddress = "localhost";
        if (context == null) {
            Log.w(logTag, "getCurrentNetworkIPAddress " + " context is null: " + ipAddress);
            return ipAddress;
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w(logTag, "getCurrentNetworkIPAddress " + " connectivityManager is null: " + ipAddress);
            return ipAddress;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses are skipped, so only IPv4 text can be returned.
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    if (!inetAddress.isLoopbackAddress()) {
                        if (networkInfo != null && networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                            for (String name : wifiInterfaceNames) {
                                if (intf.getDisplayName().startsWith(name)) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        } else if (networkInfo != null && networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                            for (String name : mobileInterfaceNames) {
                                if (intf.getDisplayName().startsWith(name)) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // A socket failure while listing interfaces is only logged; control still reaches the
            // host-name fallback.
            Log.w(logTag, "[getCurrentNetworkIPAddress] SocketException : " + e.toString() + " / message : " + e.getMessage());
        }

        try {
            ipAddress = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            Log.e(logTag, "[getCurrentNetworkIPAddress] error occur when get HostName : " + e.toString());
        }

        return ipAddress;
    }

    public static boolean isNetworkConnected(Context context) {

        return isAnyNetworkConnected(context, defaultConnectedResult, defaultDisconnectedResult);
    }

    /**
     * Returns connectedResult if any of the ten listed network types reports connected, otherwise
     * disconnectedResult. A type with no NetworkInfo on the device counts as not connected, and a
     * null context or manager also gives disconnectedResult.
     */
    private static boolean isAnyNetworkConnected(Context context, boolean connectedResult, boolean disconnectedResult) {
        if (context == null) {
            Log.w(logTag, "isNetworkConnected : " + " context is null ");
            return disconnectedResult;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w(logTag, "isNetworkConnected : " + " connectivityManager is null ");
            return disconnectedResult;
        }

        NetworkInfo mobile = connectivityManager.getNetworkInfo(TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(TYPE_WIFI);
        NetworkInfo mms = connectivityManager.getNetworkInfo(TYPE_MOBILE_MMS);
        NetworkInfo supl = connectivityManager.getNetworkInfo(TYPE_MOBILE_SUPL);
        NetworkInfo dun = connectivityManager.getNetworkInfo(TYPE_MOBILE_DUN);
        NetworkInfo hipri = connectivityManager.getNetworkInfo(TYPE_MOBILE_HIPRI);
        NetworkInfo wimax = connectivityManager.getNetworkInfo(TYPE_WIMAX);
        NetworkInfo bluetooth = connectivityManager.getNetworkInfo(TYPE_BLUETOOTH);

        NetworkInfo dummy = connectivityManager.getNetworkInfo(TYPE_DUMMY);
        NetworkInfo ethernet = connectivityManager.getNetworkInfo(TYPE_ETHERNET);

        if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()) ||
                (mms != null && mms.isConnected()) ||
                (supl != null && supl.isConnected()) ||
                (dun != null && dun.isConnected()) ||
                (hipri != null && hipri.isConnected()) ||
                (wimax != null && wimax.isConnected()) ||
                (bluetooth != null && bluetooth.isConnected()) ||
                (dummy != null && dummy.isConnected()) ||
                (ethernet != null && ethernet.isConnected())
        ) {
            return connectedResult;
        }
        return disconnectedResult;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifiConnectedOrDefault(context, wifiConnectedResult, wifiDisconnectedResult);
    }

    /**
     * Only the Wi-Fi type is checked, so a connected Ethernet or mobile network still gives
     * disconnectedResult.
     */
    private static boolean isWifiConnectedOrDefault(final Context context, final boolean connectedResult,
                                                    final boolean disconnectedResult) {
        if (context == null) {
            Log.w(logTag, "isWIFIConnected : " + " context is null ");
            return disconnectedResult;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w(logTag, "isWIFIConnected : " + " connectivityManager is null ");
            return disconnectedResult;
        }
        final NetworkInfo wifi = connectivityManager.getNetworkInfo(TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return connectedResult;
        }
        return disconnectedResult;
    }
}
