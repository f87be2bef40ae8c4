/*
 * Stores a chosen language code in the default shared preferences and wraps a context in a
 * configuration that uses that locale. onAttach reads the stored code, falling back to the device
 * language, and applies it again through setLocale.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Gives a context the language last chosen through setLocale, so resources load in it.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
        return setLocale(context, language);
    }

    /**
     * Remembers the language and returns a context whose resources use it.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        // Copies the current configuration, so the original context's resources are left unchanged
        // and only the returned context uses the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
