// Stand-in for CountryCodePicker (rilixtech): shows the calling code of the device's region (US if unknown), with no country list; validates with libphonenumber.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryCodePicker extends LinearLayout {
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final Country selectedCountry;
    private TextView phoneNumberTextView;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String iso = Locale.getDefault().getCountry();
        int code = phoneUtil.getCountryCodeForRegion(iso);
        selectedCountry = code == 0 ? new Country("US", "1") : new Country(iso, String.valueOf(code));
        TextView codeView = new TextView(context);
        codeView.setText(getSelectedCountryCodeWithPlus());
        addView(codeView);
    }

    public void registerPhoneNumberTextView(TextView textView) {
        phoneNumberTextView = textView;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.phoneCode;
    }

    /**
     * Kept but never called, since the one country never changes, while the library calls it
     * whenever the user picks another country.
     */
    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    public boolean isValid() {
        if (phoneNumberTextView == null) {
            return false;
        }
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(phoneNumberTextView.getText().toString(), selectedCountry.iso));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
