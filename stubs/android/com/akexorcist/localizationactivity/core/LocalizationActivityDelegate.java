// Stand-in for the Localization library (com.akexorcist:localization): keeps the chosen language and applies it to an activity.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {

    private static final String PREFERENCE_NAME = "localization_language";
    private static final String KEY_LANGUAGE = "language";

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    private Locale currentLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate() {
        currentLanguage = getLanguage(activity);
    }

    public void onResume(Context context) {
        if (currentLanguage != null && !currentLanguage.equals(getLanguage(context))) {
            notifyAndRecreate();
        }
    }

    public Locale getLanguage(Context context) {
        String language = preferences(context).getString(KEY_LANGUAGE, null);
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        preferences(context).edit().putString(KEY_LANGUAGE, locale.getLanguage()).commit();
        notifyAndRecreate();
    }

    public Configuration updateConfigurationLocale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLanguage(context));
        return configuration;
    }

    public Context getApplicationContext(Context context) {
        getResources(context.getResources());
        return context;
    }

    public Resources getResources(Resources resources) {
        Locale locale = getLanguage(activity);
        Configuration configuration = resources.getConfiguration();
        if (!locale.equals(configuration.getLocales().get(0))) {
            Configuration updated = new Configuration(configuration);
            updated.setLocale(locale);
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void notifyAndRecreate() {
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        currentLanguage = getLanguage(activity);
        activity.recreate();
        // Listeners on this same instance get onAfterLocaleChanged right after recreate() is
        // requested; in the library, the recreated activity's delegate sends it from a later
        // onResume.
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
