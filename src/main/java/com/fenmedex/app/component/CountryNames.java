/*
 * Builds a two-way mapping between ISO country codes and their display names in the default
 * locale, plus an ordered list of extra code/name pairs. loadCountries fills both maps from the
 * platform's country list, and addEntry appends extras afterwards. Lookups try the maps first and
 * then scan the extras. getNames returns the names in locale collation order with the extras
 * placed in front.
 */
package com.fenmedex.app.component;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.fenmedex.xinfeng.R;

import java.text.Collator;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryNames {
    // display name -> ISO country code
    private final HashMap<String, String> nameToCode = new HashMap<>();

    // ISO country code -> display name
    private final HashMap<String, String> codeToName = new HashMap<>();

    // additional code/name pairs, listed before the sorted countries
    private final ArrayList<Map.Entry<String, String>> extraEntries = new ArrayList<>();

    /**
     * A null name that is not in the map throws NullPointerException as soon as any extra entry
     * exists, because the scan calls name.equals.
     */
    public String getCode(String name) {
        String code = nameToCode.get(name);
        if (code == null) {
            for (Map.Entry<String, String> entry : extraEntries) {
                if (name.equals(entry.getValue())) {
                    code = entry.getKey();
                    break;
                }
            }
        }
        // A name found nowhere, or one mapped to an empty code, yields "Auto".
        return TextUtils.isEmpty(code) ? "Auto" : code;
    }

    public String getName(String code) {
        String name = codeToName.get(code);
        if (name == null) {
            for (Map.Entry<String, String> entry : extraEntries) {
                if (code.equals(entry.getKey())) {
                    name = entry.getValue();
                    break;
                }
            }
        }
        // An unknown code yields the localized unknown text instead of null.
        return TextUtils.isEmpty(name) ? MyApplication.getApplication().getString(R.string.common_unknown) : name;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        names.addAll(nameToCode.keySet());

        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return CountryNames.compareNames(lhs, rhs);
            }
        });

        // Inserting each extra at index 0 reverses their order: extras added as A then B come out
        // as B, A, followed by the sorted countries.
        for (Map.Entry<String, String> entry : extraEntries) {
            names.add(0, entry.getValue());
        }

        return names;
    }

    public void addEntry(
            @NonNull String countryCode,
            @NonNull String countryName) {
        extraEntries.add(new AbstractMap.SimpleEntry<>(countryCode, countryName));
    }

    /**
     * Codes whose display name is empty are skipped. If two codes share a display name, nameToCode
     * keeps only the later code.
     */
    public static CountryNames loadCountries() {
        CountryNames countries = new CountryNames();
        for (String code : Locale.getISOCountries()) {
            Locale loc = new Locale("", code);

            String name = loc.getDisplayCountry();

            if (TextUtils.isEmpty(name)) {
                Log.w("country", code + " 已忽略");
                continue;
            }

            countries.codeToName.put(code, name);

            countries.nameToCode.put(name, code);

            Log.i("country", name + ":" + code);
        }

        return countries;
    }

    /**
     * Gets a Collator for the current default locale on every comparison, so sorting follows the
     * locale in effect when getNames runs.
     */
    private static int compareNames(
            @NonNull String lhs,
            @NonNull String rhs) {
        return Collator.getInstance(Locale.getDefault()).compare(lhs, rhs);
    }
}
