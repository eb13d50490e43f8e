/*
 * Stores a string under one key of the given SharedPreferences. setValue writes it with an
 * asynchronous apply(), and getValue returns the stored string, or defaultValue when the key is
 * absent, so a null default can come back as null.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects;

import android.content.SharedPreferences;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;

public class StringPreference extends Preference<String> {

    public StringPreference(SharedPreferences sharedPreferences, String key, String defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    public void setValue(String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public String getValue() {
        return sharedPreferences.getString(key, defaultValue);
    }
}
