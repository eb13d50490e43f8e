/*
 * Stores a boolean under one key of the given SharedPreferences. setValue writes it with an
 * asynchronous apply(), and getValue returns defaultValue while the key is absent; a null argument
 * fails when it is unboxed.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects;

import android.content.SharedPreferences;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;

public class BooleanPreference extends Preference<Boolean> {

    public BooleanPreference(SharedPreferences sharedPreferences, String key, Boolean defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    public void setValue(Boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Boolean getValue() {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
