/*
 * Small working replacement for the country picker library (com.hendraanggrian.countrydialog), which
 * is not served here: written from the profile screen's calls. A list dialog of the countries that
 * java.util.Locale knows, by name, with their flags when asked; a choice goes to the listener.
 */
package com.hendraanggrian.countrydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The Builder only records the title, typeface, flag choice and listener, and show() does the
 * work: it lists every code from Locale.getISOCountries, sorts the countries by name with a
 * Collator for the context's locale, and draws each row with an optional regional-indicator flag.
 * A tap passes the country at the tapped index of that sorted list to the listener, if one is set.
 */
public class CountryDialog {

    public interface OnSelectedListener {
        void onSelected(@NonNull Country country);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private Typeface typeface;
        private boolean showFlags;
        private OnSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder scrollerPopupTextTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder showFlags(boolean showFlags) {
            this.showFlags = showFlags;
            return this;
        }

        public Builder onSelected(OnSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            final List<Country> countries = new ArrayList<>();
            for (String isoCode : Locale.getISOCountries()) {
                countries.add(new Country(isoCode));
            }
            final Collator collator = Collator.getInstance(context.getResources().getConfiguration().locale);
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country first, Country second) {
                    return collator.compare(first.getName(context), second.getName(context));
                }
            });
            ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(context, android.R.layout.simple_list_item_1, countries) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    Country country = getItem(position);
                    row.setText(showFlags ? flag(country.isoCode) + "  " + country.getName(context) : country.getName(context));
                    if (typeface != null) {
                        row.setTypeface(typeface);
                    }
                    return row;
                }
            };
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onSelected(countries.get(which));
                            }
                        }
                    })
                    .show();
        }

        /** The flag emoji: the two regional indicator letters of the ISO code. */
        private static String flag(String isoCode) {
            return new String(Character.toChars(0x1F1E6 + isoCode.charAt(0) - 'A'))
                    + new String(Character.toChars(0x1F1E6 + isoCode.charAt(1) - 'A'));
        }
    }
}
