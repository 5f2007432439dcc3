// Stand-in for the Localization library (com.akexorcist:localization): told around a change of the app's language.
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
