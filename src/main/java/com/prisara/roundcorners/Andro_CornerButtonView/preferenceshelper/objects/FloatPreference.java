/*
 * Stores a float under one key of the given SharedPreferences. setValue commits it asynchronously
 * through apply(), and getValue falls back to defaultValue when nothing is stored; a null value or
 * default fails when unboxed.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects;

import android.content.SharedPreferences;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;

public class FloatPreference extends Preference<Float> {

    public FloatPreference(SharedPreferences sharedPreferences, String key, Float defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    public void setValue(Float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    @Override
    public Float getValue() {
        return sharedPreferences.getFloat(key, defaultValue);
    }
}
