/*
 * Applies the user's chosen language to every screen through LocalizationActivityDelegate and lets
 * screens read or change it. The delegate is hooked into context attach, create and resume.
 */
package base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

import java.util.Locale;

/**
 * Base of the app's screens: each screen shows the language the user chose.
 */
public class AppContext extends AppCompatActivity {

    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale override must be in place before resources are first read, so it is applied
        // before super attaches the context.
        applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase));
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate runs before super.onCreate, so the screen's views inflate with the stored
        // language.
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    public Locale getCurrentLocale() {
        return localizationDelegate.getLanguage(this);
    }

    public Locale getAppLocale() {
        return getCurrentLocale();
    }

    public Locale getLocale() {
        return getCurrentLocale();
    }

    public void saveLanguage(String language) {
        // The language text is turned into a Locale and stored by the delegate; the getters above
        // then return it.
        localizationDelegate.setLanguage(this, new Locale(language));
    }
}
