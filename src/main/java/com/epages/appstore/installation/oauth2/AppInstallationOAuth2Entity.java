/*
 * JPA entity for an OAuth2-type app installation, stored in its own table under the APP_OAUTH2
 * discriminator. It links an installation to its OAuth2 client and to at most one authorization
 * code. The nested builder creates new instances with a fresh upper-case random UUID id and
 * PENDING as the default state. The service later checks an incoming code with
 * isAuthorizationCodeValid and consumes it with removeAuthorizationCode. toAppInstallation adds a
 * callback URL that carries the current code.
 */
package com.epages.appstore.installation.oauth2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.commons.guid.GUID;
import com.epages.oauth1.jpa.RoleEntity;
import com.epages.oauth2.AuthorizationCodeEntity;
import com.epages.oauth2.OAuth2ClientEntity;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "APP_INSTALLATION_OAUTH2")
@DiscriminatorValue("APP_OAUTH2")
public class AppInstallationOAuth2Entity extends AppInstallationEntity {

    @JoinColumn(name = "OAUTH2_CLIENT_ID", nullable = false)
    @ManyToOne(optional = false)
    private OAuth2ClientEntity client;

    /**
     * Because of cascade ALL with orphanRemoval, setting this to null or replacing it deletes the
     * old code row on flush. The column is nullable so the reference can be cleared once the code
     * is consumed.
     */
    @JoinColumn(name = "OAUTH2_AUTH_CODE_ID", nullable = true)
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    private AuthorizationCodeEntity authorizationCode;

    /**
     * Overload that takes the app id from the official app.
     */
    public static Builder builder(GUID shopGUID, OfficialApp app, OAuth2ClientEntity clientEntity){
        return builder(shopGUID, app.getId(), clientEntity);
    }

    public static Builder builder(GUID shopGUID, String appId, OAuth2ClientEntity clientEntity){
        return new Builder(shopGUID, appId, clientEntity);
    }

    public OAuth2ClientEntity getClient() {
        return client;
    }

    public void setClient(OAuth2ClientEntity client) {
        this.client = client;
    }

    public AuthorizationCodeEntity getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(AuthorizationCodeEntity authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    @Override
    public AppInstallation toAppInstallation(OfficialApp officialApp) {
        checkNotNull(officialApp, "OfficialApp must not be null");
        // Only OAuth2 apps are accepted, since the callback URL is built from this entity's
        // authorization code.
        checkArgument(AppType.APP_OAUTH2.equals(officialApp.getAppType()), "What app_type you doing?");

        AppInstallation appInstallation = super.toAppInstallation();

        // The result is null when the app has no callback URL or no variant matches the request
        // locales, and it is set on the installation either way.
        final String callbackUrl = CallbackUrlBuilder.create(officialApp, this);
        appInstallation.setCallbackUrl(callbackUrl);

        return appInstallation;
    }

    /**
     * Returns true only when a code is stored and equals the argument exactly; null input or a
     * missing stored code gives false. For example, with "abc" stored, "abc" is valid and "ABC" is
     * not.
     */
    public boolean isAuthorizationCodeValid(@Nullable String authorizationCodeToValidate) {
        if (authorizationCodeToValidate == null) {
            return false;
        }
        return this.authorizationCode != null && authorizationCodeToValidate.equals(this.authorizationCode.getCode());
    }

    /**
     * Precondition: a code must be stored, or getRoles is called on null. The roles attached to
     * the code are returned so the caller can issue a token with them. Clearing the reference
     * deletes the code row through orphan removal.
     */
    public Set<RoleEntity> removeAuthorizationCode() {
        Set<RoleEntity> roles = this.authorizationCode.getRoles();
        this.authorizationCode = null;
        return roles;
    }

    @Nullable
    @Transient
    public String getClientId() {
        // Null-safe: returns null when no client is set.
        return client != null ? client.getClientId() : null;
    }

    public static class Builder {
        private GUID shopGUID;
        private String appId;
        private OAuth2ClientEntity clientEntity;
        private AppInstallation.State state;
        private AuthorizationCodeEntity authorizationCodeEntity;

        private Builder(GUID shopGUID, String appId, OAuth2ClientEntity clientEntity) {
            this.shopGUID = shopGUID;
            this.appId = appId;
            this.clientEntity = clientEntity;
        }

        public Builder state(AppInstallation.State state) {
            this.state = state;
            return this;
        }

        /**
         * Rewires the given code to this builder's client, so the argument must not be null. A
         * later call to generateAuthorizationCode replaces it, because the last call wins.
         */
        public Builder authorizationCode(AuthorizationCodeEntity authorizationCodeEntity) {
            this.authorizationCodeEntity = authorizationCodeEntity;
            this.authorizationCodeEntity.setClient(clientEntity);
            return this;
        }

        /**
         * Creates a new code for the builder's client carrying the given roles, and replaces any
         * code set earlier.
         */
        public Builder generateAuthorizationCode(Set<RoleEntity> scopes) {
            this.authorizationCodeEntity = AuthorizationCodeEntity.builder(clientEntity, scopes).build();
            return this;
        }

        public AppInstallationOAuth2Entity build(){
            AppInstallationOAuth2Entity entity = new AppInstallationOAuth2Entity();
            // Each call to build draws a new id, so building twice yields two distinct entities.
            entity.setId(UUID.randomUUID().toString().toUpperCase());
            entity.setShopGUID(shopGUID);
            entity.setAppId(appId);
            entity.setClient(clientEntity);
            // Defaults to PENDING when state was never set.
            entity.setState(state != null ? state : AppInstallation.State.PENDING);
            entity.setAuthorizationCode(authorizationCodeEntity);
            return  entity;
        }
    }
}
