/*
 * Wraps the default SharedPreferences behind one shared instance, with typed reads that use fixed
 * or caller-given defaults and writes that are saved synchronously. The instance is created on the
 * first getInstance call and takes its context from CommonManager at that moment, so that context
 * must already be set.
 */
package app.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager;

import java.util.HashSet;
import java.util.Set;

public class PrefsManager {
    private static PrefsManager instance = null;
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(CommonManager.INSTANCE.getContext());

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    private PrefsManager() { }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A missing key yields an empty string rather than null. getStringOr lets the caller pick the
     * default instead.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getStringOr(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * A missing key yields a new empty HashSet instead of null.
     */
    public Set<String> getStringSet(String key) {
        return preferences.getStringSet(key, new HashSet<>());
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * commit writes before returning, and its result, true on success, is passed back. remove
     * discards that result.
     */
    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * A null value makes the editor remove the key, the same as calling remove.
     */
    public boolean putStringSet(String key, @Nullable Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }
}
