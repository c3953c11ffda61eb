/*
 * Builds the letter sections for the country list. filterCountry keeps CountryManager's countries
 * that have a name and, when a key is given, contain it. getCountrySectionData then sorts the kept
 * rules by sort_key and opens a new section each time the key changes.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountrySortManager {

    public static final String CHINESE = "zh-CN";

    public static List<CountrySectionData> getCountrySectionData(String key) {

        String lang = null;
        if(ListenerManager.getGlobalizationListener() != null){
            lang = ListenerManager.getGlobalizationListener().getLanguage();
        }

        List<CountrySectionData> countrySectionDatas = new ArrayList<>();

        List<CountryListResponse.CountryRule> rs = filterCountry(key, lang);
        if (rs != null && rs.size() > 0) {

            // A rule with an empty sort_key sorts before every rule with a key. Such rules are
            // skipped when grouping.
            Collections.sort(rs, new Comparator<CountryListResponse.CountryRule>() {
                @Override
                public int compare(CountryListResponse.CountryRule rule1, CountryListResponse.CountryRule rule2) {
                    if (!TextUtils.isEmpty(rule1.sort_key) && !TextUtils.isEmpty(rule2.sort_key)) {
                        return rule1.sort_key.compareTo(rule2.sort_key);
                    }
                    if (!TextUtils.isEmpty(rule1.sort_key)) {
                        return 1;
                    }
                    if (!TextUtils.isEmpty(rule2.sort_key)) {
                        return -1;
                    }
                    return 0;
                }
            });

            // The starting section has a null letter, so the first keyed rule always opens a new
            // section and the starting one is never added. Grouping relies on the sort placing
            // equal keys next to each other, so keys A, A, B give sections A with 2 rules and B
            // with 1.
            CountrySectionData sectionData = new CountrySectionData();
            for (CountryListResponse.CountryRule rule : rs) {
                if (TextUtils.isEmpty(rule.sort_key)) {
                    continue;
                }
                if (!rule.sort_key.equals(sectionData.letter)) {
                    sectionData = new CountrySectionData();
                    sectionData.letter = rule.sort_key;
                    countrySectionDatas.add(sectionData);
                }
                sectionData.countryRules.add(rule);
            }
        }


        return countrySectionDatas;
    }

    /***
     *
     * 根据key过滤remoteCountries数据
     */
    public static List<CountryListResponse.CountryRule> filterCountry(String key, String lang) {


        List<CountryListResponse.CountryRule> countries =
                CountryManager.getIns().getCountries();

        List<CountryListResponse.CountryRule> result = new ArrayList<>();

        // With no countries loaded this returns null instead of the empty result, a case
        // getCountrySectionData checks for.
        if (countries == null) {
            return countries;
        }

        // Rules without a name are dropped. An empty or null key keeps every named rule; otherwise
        // the trimmed key must occur in the name, compared upper-cased, so " chi " matches
        // "China".
        for (CountryListResponse.CountryRule rule : countries) {
            if (!TextUtils.isEmpty(rule.name)) {
                if (TextUtils.isEmpty(key)) {
                    result.add(rule);
                } else {
                    if (rule.name.toUpperCase().contains(key.toUpperCase().trim())) {
                        result.add(rule);
                    }
                }
            }
        }

        return result;
    }
}
