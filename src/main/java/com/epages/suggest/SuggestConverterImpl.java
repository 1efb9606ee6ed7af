/*
 * Converts a search backend's suggestions response into the public suggest response, with one
 * product suggestion per product result, in the same order. Each suggestion gets the result's
 * name, a link built by the injected link service from the result's guid, and a single thumbnail
 * image.
 */
package com.epages.suggest;

import com.epages.product.LinkService;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SuggestionsResponse;
import com.epages.shop.Image;
import com.epages.shop.ShopRequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

class SuggestConverterImpl implements SuggestConverter {

    private final LinkService linkService;

    @Inject
    public SuggestConverterImpl(LinkService linkService) {
        this.linkService = linkService;
    }

    @Override
    public SuggestResponse convert(ShopRequestContext context, SuggestionsResponse response) {
        SuggestResponse publicResponse = new SuggestResponse();

        List<ProductSuggestion> suggestions = new ArrayList<>();

        // An empty product list yields a response whose products list is empty rather than null.
        for (ProductResult result : response.getProducts()) {
            suggestions.add(getSuggestion(context, result));
        }

        publicResponse.setProducts(suggestions);

        return publicResponse;
    }

    private ProductSuggestion getSuggestion(ShopRequestContext context, ProductResult result) {
        ProductSuggestion suggestion = new ProductSuggestion();
        suggestion.setName(result.getName());
        suggestion.setLink(linkService.get(result.getGuid()));

        Image image = new Image();
        image.setClassifier(Image.Classifier.Thumbnail);
        // This is plain string concatenation, so the slash between base URI and image path must
        // already be in one of the two values.
        image.setUrl(context.getShopBaseUri() + result.getImagePath());

        suggestion.setImages(Arrays.asList(image));

        return suggestion;
    }
}
