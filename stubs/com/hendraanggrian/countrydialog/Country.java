/*
 * Small working replacement for the country picker library (com.hendraanggrian.countrydialog), which
 * is not served here: written from the profile screen's calls. One country that java.util.Locale
 * knows, by its ISO code.
 */
package com.hendraanggrian.countrydialog;

import android.content.Context;

import java.util.Locale;

public class Country {

    final String isoCode;

    Country(String isoCode) {
        this.isoCode = isoCode;
    }

    /** The country's name in the language the context shows. */
    public String getName(Context context) {
        return new Locale("", isoCode).getDisplayCountry(context.getResources().getConfiguration().locale);
    }
}
