package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects.BooleanPreference;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects.FloatPreference;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects.IntegerPreference;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects.LongPreference;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects.StringPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton registry of typed preferences backed by the default SharedPreferences file; only keys
 * added through addPreference are reachable.
 */
public class PreferencesHelper {
    protected static PreferencesHelper instance;
    private SharedPreferences sharedPreferences;
    private List<Preference> preferences = new ArrayList<>();

    /**
     * Constructs a new {@link PreferencesHelper} instance with the default SharedPreferences file.
     * @param context The context the application package associated with.
     */
    protected PreferencesHelper(Context context) {
        Context appContext = context.getApplicationContext();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static PreferencesHelper getInstance(Context context) {
        // The first caller's context fixes the SharedPreferences for the life of the process;
        // later contexts are ignored.
        if (instance == null) {
            instance = new PreferencesHelper(context);
        }

        return instance;
    }

    /**
     * Retrieves the actual value associated with the given key.
     * @param key The key that used to assign the needed value.
     * @param <T> The type of the returned object.
     * @return The value of the given key in the current PreferencesHelper.
     */
    public <T> T getValue(String key) {
        // Linear search; an unregistered key yields null instead of reading SharedPreferences
        // directly.
        for (Preference preference : preferences) {
            if (preference.getKey().equals(key)) {
                // Unchecked cast; a caller expecting the wrong type fails with ClassCastException
                // at its own assignment.
                return (T)preference.getValue();
            }
        }

        return null;
    }

    /**
     * Sets the value of the given key to the given store.
     * @param key The key that will be used as the entry key.
     * @param value The value that will be associated with the key.
     * @param <T> The type of the value.
     */
    public <T> void setValue(String key, T value) {
        // An unregistered key is silently ignored, and a value of the wrong type for the
        // preference fails when passed to the typed setter.
        for (Preference preference : preferences) {
            if (preference.getKey().equals(key)) {
                preference.setValue(value);
            }
        }
    }

    /**
     * Adds the given {@link Preference} to the given preferences list.
     * @param key The required key for the internal Preference object.
     * @param defaultValue The default value of the added Preference.
     */
    public void addPreference(String key, Object defaultValue) {
        // Stays null for any other type, including a null default, so such calls add nothing.
        Preference preference = null;

        if (defaultValue instanceof Integer) {
            preference = new IntegerPreference(sharedPreferences, key, (Integer)defaultValue);
        } else if (defaultValue instanceof Long) {
            preference = new LongPreference(sharedPreferences, key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            preference = new FloatPreference(sharedPreferences, key, (Float) defaultValue);
        } else if (defaultValue instanceof String) {
            preference = new StringPreference(sharedPreferences, key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            preference = new BooleanPreference(sharedPreferences, key, (Boolean) defaultValue);
        }

        /**
         * In case the given preference is exists we have to delete it and insert a new one with the same key
         */
        if (preferences.contains(preference)) {
            preferences.remove(preference);
        }

        if (preference != null) {
            preferences.add(preference);
        }
    }


}
