/*
 * Reads device facts for event fields, falling back to "Unknown" where the platform gives nothing
 * usable.
 */
package com.navercorp.nelo2.android.util;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device fields of each event: model, locale and the network's country.
 */
public class DeviceUtils {

    public static String getDeviceModel() {
        return StringUtils2.nonEmptyOrDefault(Build.MODEL, "Unknown");
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getCountryCode(TelephonyManager telephonyManager) {
        String iso = telephonyManager.getNetworkCountryIso();
        if (StringUtils2.isEmpty(iso)) {
            // The network's country is tried first and the SIM's country is used only when that
            // one is null or empty.
            iso = telephonyManager.getSimCountryIso();
        }
        // Locale.US keeps the upper-casing the same under any default locale, so "kr" always
        // becomes "KR".
        return StringUtils2.isEmpty(iso) ? "Unknown" : iso.toUpperCase(Locale.US);
    }
}
