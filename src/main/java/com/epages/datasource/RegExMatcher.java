package com.epages.datasource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegExMatcher {

    private RegExMatcher() {
    }

    /**
     * The first group of the pattern's first match in the value, or null when nothing matches.
     */
    static String getSingleMatchingValue(Pattern pattern, String value) {
        Matcher matcher = pattern.matcher(value);
        return matcher.find() ? matcher.group(1) : null;
    }
}
