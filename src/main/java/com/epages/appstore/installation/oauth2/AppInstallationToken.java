/*
 * Wraps the token string of an OAuth2 token entity into a response body whose single property is
 * serialized as access_token.
 */
package com.epages.appstore.installation.oauth2;

import com.epages.oauth2.OAuth2TokenEntity;

import javax.xml.bind.annotation.XmlElement;

public class AppInstallationToken {

    private String value;

    @XmlElement(name="access_token")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Only the token string is carried over from the entity into the response.
     */
    static AppInstallationToken create(final OAuth2TokenEntity oauth2TokenEntity) {
        AppInstallationToken appInstallationToken = new AppInstallationToken();
        appInstallationToken.setValue(oauth2TokenEntity.getToken());
        return appInstallationToken;
    }
}
