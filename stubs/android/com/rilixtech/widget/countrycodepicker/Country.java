// Stand-in for CountryCodePicker's Country: a region code and its calling code.
package com.rilixtech.widget.countrycodepicker;

public class Country {
    final String iso;
    final String phoneCode;

    Country(String iso, String phoneCode) {
        this.iso = iso;
        this.phoneCode = phoneCode;
    }
}
