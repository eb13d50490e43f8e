package com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.models;

import android.content.SharedPreferences;

/**
 * One typed entry of the SharedPreferences file. Two preferences with the same key are equal, so
 * PreferencesHelper keeps one entry per key.
 */
public abstract class Preference<T> {
    protected SharedPreferences sharedPreferences;
    protected String key;
    protected T defaultValue;

    public Preference(SharedPreferences sharedPreferences, String key, T defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public abstract T getValue();

    public abstract void setValue(T value);

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the key alone, so two preferences of different types under one key
        // count as the same entry. A null key throws here and in hashCode.
        return o instanceof Preference && key.equals(((Preference) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
