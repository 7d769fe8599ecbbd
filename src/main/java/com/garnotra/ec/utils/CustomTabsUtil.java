package com.garnotra.ec.utils;

/**
 * Names the log tag of the custom-tab lookups (RootAndUtilHelper.findCustomTabsPackage).
 */
public final class CustomTabsUtil {

    private CustomTabsUtil() {
    }
}
