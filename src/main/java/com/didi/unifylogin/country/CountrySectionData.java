/*
 * One alphabetical group of the country list: letter is the group key, and countryRules starts
 * empty and is filled by CountrySortManager with rules sharing that sort_key.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountrySectionData {
    public List<CountryListResponse.CountryRule> countryRules;
    public String letter;

    public CountrySectionData() {
        this.countryRules = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "CountrySectionData{" +
                "countryRules=" + countryRules +
                ", letter=" + letter +
                '}';
    }
}
