/*
 * Stores an int under one key of the given SharedPreferences. setValue writes it with an
 * asynchronous apply(), and getValue returns defaultValue while the key is absent; a null argument
 * fails when it is unboxed.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects;

import android.content.SharedPreferences;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;

public class IntegerPreference extends Preference<Integer> {

    public IntegerPreference(SharedPreferences sharedPreferences, String key, Integer defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    public void setValue(Integer value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public Integer getValue() {
        return sharedPreferences.getInt(key, defaultValue);
    }
}
