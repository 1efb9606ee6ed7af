/*
 * Implements OAuth2 installation as a two-step handshake on top of the shared installation base
 * class. prepareInstallation either saves a new PENDING installation with a new authorization
 * code, or reuses the existing row, replacing its code and resetting it to PENDING.
 * finalizeInstallation checks the submitted code and requires PENDING. It then consumes the code
 * so OAuth2Service can issue a token with the code's roles, and marks the installation INSTALLED.
 * Uninstalling, termination and purge also remove tokens through OAuth2Service. Changes to loaded
 * entities inside the transactional methods are written without an explicit save.
 */
package com.epages.appstore.installation.oauth2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppRepository;
import com.epages.appstore.installation.AbstractAppInstallationService;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.appstore.installation.AppInstallationException;
import com.epages.appstore.installation.AppInstallationRepository;
import com.epages.commons.guid.GUID;
import com.epages.commons.time.SystemTime;
import com.epages.oauth1.jpa.RoleEntity;
import com.epages.oauth2.AuthorizationCodeEntity;
import com.epages.oauth2.OAuth2ClientEntity;
import com.epages.oauth2.OAuth2Credentials;
import com.epages.oauth2.OAuth2Service;
import com.epages.oauth2.OAuth2TokenEntity;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;

import org.apache.onami.persist.Transactional;
import org.springframework.dao.EmptyResultDataAccessException;

public class OAuth2AppInstallationServiceImpl extends AbstractAppInstallationService
        implements OAuth2AppInstallationService {

    private final OAuth2Service oauth2Service;

    @Inject
    public OAuth2AppInstallationServiceImpl(Provider<AppInstallationRepository> appInstallationRepositoryProvider,
                                            Provider<OfficialAppRepository> officialAppRepositoryProvider,
                                            OAuth2Service oauth2Service) {
        super(appInstallationRepositoryProvider, officialAppRepositoryProvider);
        this.oauth2Service = oauth2Service;
    }

    @Override
    @Transactional
    public AppInstallationOAuth2Entity prepareInstallation(@NotNull GUID shopGUID,
                                                      @NotNull OfficialApp officialApp,
                                                      @NotNull Set<String> scopes) {
        checkArgument(AppType.APP_OAUTH2.equals(officialApp.getAppType()), "What app_type are you doing?");
        checkNotNull(shopGUID, "Shop GUID must not be null");
        checkNotNull(officialApp, "OfficialApp must not be null");
        // An empty scope set is rejected, because the generated code must grant at least one
        // requested scope name.
        checkArgument(scopes != null && !scopes.isEmpty(), "Scopes cannot be null or empty");
        checkArgument(!officialApp.isTerminated(), "OfficialApp is terminated");

        // An existing row for this shop and app is reused rather than duplicated. The cast assumes
        // such rows are AppInstallationOAuth2Entity instances.
        Optional<AppInstallationEntity> appInstallation = findPreviousAppInstallation(shopGUID, officialApp);
        return appInstallation.isPresent()
                ? doPrepareExistingInstallation((AppInstallationOAuth2Entity) appInstallation.get(), scopes, officialApp)
                : doPrepareInitialInstallation(shopGUID, officialApp, scopes);
    }

    @Override
    @Transactional
    public AppInstallationToken finalizeInstallation(@NotNull GUID shopGUID,
                                                     @NotNull OfficialApp officialApp,
                                                     @NotNull OAuth2Credentials credentials) {
        checkNotNull(shopGUID, "Shop GUID must not be null");
        checkNotNull(officialApp, "OfficialApp must not be null");
        checkArgument(AppType.APP_OAUTH2.equals(officialApp.getAppType()), "What app_type are you doing?");
        checkNotNull(credentials, "OAuth2Credentials must not be null");

        final Optional<AppInstallationEntity> previousAppInstallation = findPreviousAppInstallation(shopGUID, officialApp);
        if (!previousAppInstallation.isPresent()) {
            String message = String.format("App '%s' is not installed in shop '%s'",
                    officialApp.getId(), shopGUID.getValue());
            throw new AppInstallationException(message).withAppId(officialApp.getId()).withShopGUID(shopGUID);
        }

        AppInstallationOAuth2Entity appInstallation = (AppInstallationOAuth2Entity)previousAppInstallation.get();
        // The code is compared before the state is checked, so a wrong code is reported even for
        // an installation that is not pending.
        if (!appInstallation.isAuthorizationCodeValid(credentials.getAuthorizationCode())) {
            String message = String.format("Authorization code does not match the client one");
            throw new AppInstallationException(message).withAppInstallation(appInstallation);
        }

        // Only PENDING installations can be finalized. Because the code is removed just below,
        // replaying the same code fails the code check above.
        validateAppInstallationState(appInstallation, AppInstallation.State.PENDING);

        // Runs only after both checks pass, so failed attempts leave the code in place. The
        // returned roles are those granted at prepare time.
        final Set<RoleEntity> roles = appInstallation.removeAuthorizationCode();

        // The token's roles come from the stored code, not from anything in the request.
        final OAuth2TokenEntity token = oauth2Service.createToken(credentials, roles);

        // No save is called; the state change is flushed with the transaction.
        appInstallation.setState(AppInstallation.State.INSTALLED);

        return AppInstallationToken.create(token);
    }

    @Override
    protected AppInstallationEntity doUninstall(AppInstallationEntity appInstallation) {
        // The app id serves as the OAuth2 client id and the shop GUID value as the principal,
        // which matches how AccessTokenResource builds the credentials for the token.
        String clientId = appInstallation.getAppId();
        String principal = appInstallation.getShopGUID().getValue();

        oauth2Service.removeTokenForClientIdAndPrincipal(clientId, principal);

        return super.doUninstall(appInstallation);
    }

    private AppInstallationOAuth2Entity doPrepareInitialInstallation(GUID shopGUID, OfficialApp officialApp, Set<String> scopes) {
        String clientId = officialApp.getId();
        // A missing OAuth2 client for the app aborts with EmptyResultDataAccessException,
        // reporting an expected size of 1.
        Optional<OAuth2ClientEntity> oauth2Client = oauth2Service.findClientById(clientId);
        if (!oauth2Client.isPresent()) {
            throw new EmptyResultDataAccessException(
                    String.format("Data inconsistency: OfficialApp '%s' missing an OAuth2Client.", clientId), 1);
        }

        final Set<RoleEntity> roles = oauth2Service.findRoleByNames(scopes);

        AppInstallationOAuth2Entity appInstallation =
                AppInstallationOAuth2Entity.builder(shopGUID, officialApp, oauth2Client.get())
                        .state(AppInstallation.State.PENDING)
                        .generateAuthorizationCode(roles)
                        .build();

        // The new entity is saved explicitly, and the repository's returned instance is what
        // callers receive.
        return appInstallationRepositoryProvider.get().save(appInstallation);
    }

    private AppInstallationOAuth2Entity doPrepareExistingInstallation(AppInstallationOAuth2Entity appInstallation,
                                                          Set<String> scopes,
                                                           OfficialApp officialApp) {
        // Only these three states may be re-prepared; the check itself is done by the base class.
        validateAppInstallationState(appInstallation,
                AppInstallation.State.PENDING,
                AppInstallation.State.NOT_INSTALLED,
                AppInstallation.State.INSTALLED);

        // DeveloperApps require (re-)installation every time prepareInstallation is called
        if (AppInstallation.State.INSTALLED.equals(appInstallation.getState()) && officialApp.isDeveloperApp(appInstallation.getShopGUID())) {
            // A non-developer app that is INSTALLED keeps its token. It still gets a new code and
            // goes back to PENDING below.
            doUninstall(appInstallation);
        }

        Set<RoleEntity> roles = oauth2Service.findRoleByNames(scopes);

        // Replacing the previous code through the setter deletes its row via orphan removal.
        AuthorizationCodeEntity authorizationCode = AuthorizationCodeEntity
                .builder(appInstallation.getClient(), roles).build();

        appInstallation.setAuthorizationCode(authorizationCode);
        // createdAt is stamped from SystemTime, so a re-prepared code carries the time of this
        // call.
        appInstallation.getAuthorizationCode().setCreatedAt(SystemTime.asDate());
        appInstallation.setState(AppInstallation.State.PENDING);

        // Returned without a save; the managed entity's changes are flushed with the transaction.
        return appInstallation;
    }

    @Override
    @Transactional
    public void terminateAllInstallationsOf(OfficialApp officialApp) {
        checkNotNull(officialApp, "OfficialApp must not be null");
        checkArgument(AppType.APP_OAUTH2.equals(officialApp.getAppType()), "What app_type are you doing?");

        final List<AppInstallationEntity> apps = appInstallationRepositoryProvider.get().findByAppId(officialApp.getId());

        // Only PENDING installations lose their code, so their outstanding finalize calls fail the
        // code check. Installed ones keep their state, but all tokens for the client are removed
        // below.
        apps.stream()
                .filter(app -> AppInstallation.State.PENDING.equals(app.getState()))
                .forEach(app -> ((AppInstallationOAuth2Entity) app).removeAuthorizationCode());

        oauth2Service.removeTokenForClientId(officialApp.getId());
    }

    @Override
    public List<OfficialApp> getInstalledAppsByScope(final GUID shopGUID,
                                                     final String scope) {
        // Only the scope is null-checked here; shopGUID is passed on as is.
        checkNotNull(scope, "Scope must not be null");

        List<OfficialApp> installedApps = getAppsByInstallationState(shopGUID, AppInstallation.State.INSTALLED);

        // Keeps INSTALLED OAuth2 apps whose scope list contains the exact scope string. Apps with
        // null scopes are excluded. For example, scope "orders" matches an app with scopes
        // containing "orders" but not one with only "orders_read".
        return installedApps
                .stream()
                .filter(app -> AppType.APP_OAUTH2.equals(app.getAppType()))
                .filter(app -> app.getScopes() != null && app.getScopes().contains(scope))
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public void purge(GUID developerId, OfficialApp officialApp) {
        // If no installation is found, nothing is changed. Otherwise the tokens are removed first
        // via doUninstall, then the installation row, the OAuth2 client and the official app
        // record are deleted.
        Optional<AppInstallationEntity> appInstallation = getAppInstallation(developerId, officialApp);
        if(appInstallation.isPresent()) {
            doUninstall(appInstallation.get());

            appInstallationRepositoryProvider.get().delete(appInstallation.get());
            oauth2Service.removeClient(appInstallation.get().getAppId());
            officialAppRepositoryProvider.get().delete(officialApp.getId());
        }
    }
}
