/*
 * Wraps an OfficialApp together with a requested locale and currency, and turns the app's price
 * list into one formatted price string. getPrice prefers the price in the requested currency,
 * falls back to the first listed price, and returns "free" when no prices exist. All other getters
 * hand back the delegate's values unchanged.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.AppMoney;
import com.epages.appstore.app.AppType;
import com.epages.appstore.app.raw.LocalizedAppImages;
import com.epages.appstore.localization.LocalizationUtils;
import com.epages.appstore.localization.LocalizedString;
import com.epages.appstore.localization.LocalizedStringList;
import com.epages.commons.PriceFormatter;

import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class LocalizedOfficialApp {

    private final OfficialApp delegate;
    private final Currency currency;
    private final Locale locale;

    public LocalizedOfficialApp(final OfficialApp officialApp, final Locale locale, final Currency currency) {
        this.delegate = officialApp;
        this.currency = currency;
        // A null locale falls back to LocalizationUtils.DEFAULT_LOCALE, so price formatting always
        // has a locale.
        this.locale = null == locale ? LocalizationUtils.DEFAULT_LOCALE : locale;
    }

    public String getPrice() {
        // A null price list is treated like an empty one, so it yields "free" instead of failing.
        final List<AppMoney> availablePrices = Optional.ofNullable(delegate.getPrices()).orElse(Collections.emptyList());
        if (availablePrices.isEmpty()) {
            return "free";
        } else if (null == currency) {
            // With no requested currency, the first entry is shown in its own currency.
            return selectFirstAvailablePrice(availablePrices);
        }
        // Matching compares the ISO code from Currency.toString() with the price's currency
        // string. For example, a EUR request picks the entry whose currency is "EUR".
        final List<String> selectedAmount = availablePrices
                .stream()
                .filter(a -> currency.toString().equals(a.getCurrency()))
                .map(a -> a.getValue().toString())
                .collect(Collectors.toList());

        if (selectedAmount.isEmpty()) {
            // If no price exists in the requested currency, the first listed price is shown in its
            // own currency. The result can then differ from the currency that was asked for.
            return selectFirstAvailablePrice(availablePrices);
        }
        // If several entries share the currency, only the first match is formatted.
        return PriceFormatter.format(selectedAmount.get(0), currency, locale);
    }

    /**
     * The caller must pass a non-empty list, because element 0 is read directly.
     */
    private String selectFirstAvailablePrice(final List<AppMoney> availablePrices) {
        final String amount = availablePrices.get(0).getValue().toString();
        // This local variable shadows the currency field and is passed to format as a currency
        // string.
        final String currency = availablePrices.get(0).getCurrency();
        return PriceFormatter.format(amount, currency, locale);
    }

    /**
     * This and the remaining getters delegate directly, without using the locale or currency.
     */
    public String getId() {
        return delegate.getId();
    }

    public boolean isHighlight() {
        return delegate.isHighlight();
    }

    public String getDetailId() {
        return delegate.getDetailId();
    }

    public AppType getAppType() {
        return delegate.getAppType();
    }

    public Set<String> getScopes() {
        return delegate.getScopes();
    }

    public LocalizedString getCallbackUrl() {
        return delegate.getCallbackUrl();
    }

    public LocalizedString getIconUrl() {
        return delegate.getIconUrl();
    }

    public LocalizedString getLogoUrl() {
        return delegate.getLogoUrl();
    }

    public LocalizedString getName() {
        return delegate.getName();
    }

    public LocalizedString getShortDescription() {
        return delegate.getShortDescription();
    }

    public LocalizedString getVideo() {
        return delegate.getVideo();
    }

    public LocalizedAppImages getImages() {
        return delegate.getImages();
    }

    public LocalizedStringList getFeatures() {
        return delegate.getFeatures();
    }

    public LocalizedString getDescription() {
        return delegate.getDescription();
    }

    public LocalizedString getRequirements() {
        return delegate.getRequirements();
    }

    public LocalizedString getSupportEmail() {
        return delegate.getSupportEmail();
    }

    public LocalizedString getSupportWebsite() {
        return delegate.getSupportWebsite();
    }

    public Set<String> getCollections() {
        return delegate.getCollections();
    }

    public LocalizedString getDeveloper() {
        return delegate.getDeveloper();
    }
}
