/*
 * Reads and replaces a shop's legal pages and contact details through a REST API, using an
 * injected factory that builds requests for a shop id, a relative path and query parameters. Read
 * methods take the shop id and locale from a ShopRequestContext and send a GET, while update
 * methods take them as arguments and send a PUT with a JSON body. Every call adds the locale as a
 * query parameter via getQueryParameters and converts the response into the requested type. Any
 * WebApplicationException from a call is rethrown inside a WebApplicationClientException. The
 * class keeps no state besides the factory, so calls do not depend on each other or on their
 * order.
 */
package com.epages.legal;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

final class LegalContentServiceImpl implements LegalContentService {

    /**
     * Relative path for the summary of all legal pages; the other paths below extend it with one
     * more segment.
     */
    private static final String EP6_LEGALPAGES_ENDPOINT = "legal/";
    private static final String EP6_IMPRINT_ENDPOINT = "legal/imprint";
    private static final String EP6_PRIVACYPOLICY_ENDPOINT = "legal/privacypolicy";
    private static final String EP6_TERMSANDCONDITIONS_ENDPOINT = "legal/termsandconditions";
    /**
     * Rights of withdrawal are read and written at the customerinformation path; both
     * getRightsOfWithdrawal and updateRightsOfWithdrawal use this constant.
     */
    private static final String EP6_RIGHTSOFWITHDRAWAL_ENDPOINT = "legal/customerinformation";
    private static final String EP6_SHIPPINGINFORMATION_ENDPOINT = "legal/shippinginformation";


    /**
     * The only field, set once by the constructor; all requests are built through it.
     */
    private final InvocationBuilderFactory invocationBuilderFactory;

    @Inject
    public LegalContentServiceImpl(InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    @Override
    public LegalContentSummary getSummary(ShopRequestContext requestContext) {
        // The factory joins shop id, path and query map into a request builder, so each method
        // only chooses the path and HTTP verb.
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_LEGALPAGES_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            // invoke reads the response body into LegalContentSummary.
            return invocation.invoke(LegalContentSummary.class);
        } catch (WebApplicationException e) {
            // Only WebApplicationException is caught here; other runtime failures, such as the
            // JAX-RS ProcessingException, reach the caller unwrapped.
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage getPrivacyPolicy(ShopRequestContext requestContext) {
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_PRIVACYPOLICY_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage getTermsAndConditions(ShopRequestContext requestContext) {
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_TERMSANDCONDITIONS_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage getRightsOfWithdrawal(ShopRequestContext requestContext) {
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_RIGHTSOFWITHDRAWAL_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage getShippingInformation(ShopRequestContext requestContext) {
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_SHIPPINGINFORMATION_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    /**
     * Contact information is served from the imprint path, the same path that
     * updateContactInformation writes to.
     */
    @Override
    public ContactInformation getContactInformation(ShopRequestContext requestContext) {
        Invocation.Builder builder = invocationBuilderFactory.create(
            requestContext.getShopPublicId(),
            EP6_IMPRINT_ENDPOINT,
            getQueryParameters(requestContext.getLocale())
        );

        Invocation invocation = builder.buildGet();

        try {
            return invocation.invoke(ContactInformation.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContactInformation updateContactInformation(ContactInformation contactInformation, String shopId, Locale locale) {
        // The object is sent as JSON and the server's reply is read back as the same type, so
        // callers get the stored version rather than their own input.
        Entity<ContactInformation> entity = Entity.entity(contactInformation, MediaType.APPLICATION_JSON);

        // The shop id is passed in directly instead of coming from a ShopRequestContext, so an
        // update can target a shop other than the one in the current request.
        Invocation.Builder builder = invocationBuilderFactory.create(
            shopId,
            EP6_IMPRINT_ENDPOINT,
            getQueryParameters(locale)
        );

        // PUT replaces the whole imprint resource with the entity built above.
        Invocation invocation = builder.buildPut(entity);

        try {
            return invocation.invoke(ContactInformation.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage updatePrivacyPolicy(ContentPage privacyPolicy, String shopId, Locale locale) {
        // The update methods below follow the same steps as updateContactInformation: JSON entity,
        // builder for the resource path, PUT, then the response is read back as the same type.
        Entity<ContentPage> entity = Entity.entity(privacyPolicy, MediaType.APPLICATION_JSON);

        Invocation.Builder builder = invocationBuilderFactory.create(
            shopId,
            EP6_PRIVACYPOLICY_ENDPOINT,
            getQueryParameters(locale)
        );

        Invocation invocation = builder.buildPut(entity);

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage updateTermsAndConditions(ContentPage termsAndConditions, String shopId, Locale locale) {
        Entity<ContentPage> entity = Entity.entity(termsAndConditions, MediaType.APPLICATION_JSON);

        Invocation.Builder builder = invocationBuilderFactory.create(
            shopId,
            EP6_TERMSANDCONDITIONS_ENDPOINT,
            getQueryParameters(locale)
        );

        Invocation invocation = builder.buildPut(entity);

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage updateRightsOfWithdrawal(ContentPage rightsOfWithdrawal, String shopId, Locale locale) {
        Entity<ContentPage> entity = Entity.entity(rightsOfWithdrawal, MediaType.APPLICATION_JSON);

        // Writes to the customerinformation path, so a later getRightsOfWithdrawal reads this
        // content back.
        Invocation.Builder builder = invocationBuilderFactory.create(
            shopId,
            EP6_RIGHTSOFWITHDRAWAL_ENDPOINT,
            getQueryParameters(locale)
        );

        Invocation invocation = builder.buildPut(entity);

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public ContentPage updateShippingInformation(ContentPage shippingInformation, String shopId, Locale locale) {
        Entity<ContentPage> entity = Entity.entity(shippingInformation, MediaType.APPLICATION_JSON);

        Invocation.Builder builder = invocationBuilderFactory.create(
            shopId,
            EP6_SHIPPINGINFORMATION_ENDPOINT,
            getQueryParameters(locale)
        );

        Invocation invocation = builder.buildPut(entity);

        try {
            return invocation.invoke(ContentPage.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    /**
     * Builds a new map for each call, so no request shares or changes another's parameters. The
     * one key "locale" maps to a one-element array holding Locale.toString(); for Locale.GERMANY
     * the value is "de_DE", and for Locale.GERMAN it is "de". A null locale throws
     * NullPointerException before any request is sent.
     */
    private Map<String, Object[]> getQueryParameters(Locale locale) {
        Map<String, Object[]> queryParams = new HashMap<>();
        queryParams.put("locale", new String[] { locale.toString() });
        return queryParams;
    }
}
