/*
 * Stores a long under one key of the given SharedPreferences. setValue commits it asynchronously
 * through apply(), and getValue falls back to defaultValue when nothing is stored; a null value or
 * default fails when unboxed.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.objects;

import android.content.SharedPreferences;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models.Preference;

public class LongPreference extends Preference<Long> {

    public LongPreference(SharedPreferences sharedPreferences, String key, Long defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    public void setValue(Long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public Long getValue() {
        return sharedPreferences.getLong(key, defaultValue);
    }
}
