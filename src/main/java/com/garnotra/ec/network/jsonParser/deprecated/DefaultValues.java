package com.garnotra.ec.network.jsonParser.deprecated;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.data.source.AppSettings;

import java.util.HashMap;
import java.util.Map;

import provider.SettingsProvider;

/**
 * What the app knows locally when app-settings lacks a section: its own version, the stored mall
 * name and the stored https flag of each shop.
 */
final class DefaultValues {

    private DefaultValues() {
    }

    private static AppSettings settings() {
        return SettingsProvider.getSettings(Cafe24SharedManager.getInstance());
    }

    static String getAppVersion() {
        return settings().getAppVersion();
    }

    /** the stored mall name; throws NullPointerException when none is stored */
    static String getMallName() {
        String name = settings().getShopName();
        if (name == null) {
            throw new NullPointerException("no mall name stored");
        }
        return name;
    }

    /** shop number to "reached over https", as the last shop list stored it */
    static Map<String, Boolean> getRedirectHttpsMap() {
        Map<String, Boolean> map = settings().getMultishopInfo();
        return map == null ? new HashMap<>() : map;
    }
}
