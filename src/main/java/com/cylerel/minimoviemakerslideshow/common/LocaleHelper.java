/*
 * The language change reaches resources only through the returned context; the context passed in
 * keeps its own configuration.
 */
package com.cylerel.minimoviemakerslideshow.common;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Returns a context whose resources resolve in the given language, and makes that language
     * the process default.
     */
    public static Context onAttach(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Copying the current configuration keeps every other setting, such as density and screen
        // size, and changes only the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
