package com.example.kactus.raceapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Preferences and language. Gets its Context from App (init) before any screen runs.
 */
public class GlobalAPI {
    private static final String PREF_FILE = "raceapp";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void savePreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Gives "" when the key was never saved.
     */
    public static String loadPreference(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Keeps the code ("1" traditional Chinese, "2" English, "3" simplified Chinese) and makes it current.
     */
    public static void saveLanguage(String code) {
        savePreference(GlobalConstant.PREF_LANGUAGE, code);
        GlobalVar.LANGUAGE = code;
    }

    /**
     * Applies GlobalVar.LANGUAGE to the resources of the given context and of the app.
     */
    public static void loadLanguage(Context ctx) {
        Locale locale;
        switch (GlobalVar.LANGUAGE) {
            case "2":
                locale = Locale.ENGLISH;
                break;
            case "3":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
        }

        updateLocale(ctx.getResources(), locale);
        updateLocale(ctx.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources res, Locale locale) {
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
