/*
 * Holds one app store listing as stored in the Mongo collection official_apps and returned as JSON
 * or XML by the REST resources. Most fields are localized texts reached through plain getters and
 * setters. A few methods derive answers from them: isValid checks whether any activation profile
 * fits a business unit and shop type, isDeveloperApp compares a shop GUID with the developer id,
 * getDetailId prefers the hub id, and isTerminated tests for a termination date. Identity for
 * equals and hashCode rests on the id alone.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.ActivationProfile;
import com.epages.appstore.app.AppMoney;
import com.epages.appstore.app.AppType;
import com.epages.appstore.app.raw.LocalizedAppImages;
import com.epages.appstore.localization.LocalizedString;
import com.epages.appstore.localization.LocalizedStringList;
import com.epages.commons.guid.GUID;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * XML binding goes through the getters and setters (PROPERTY access), JSON leaves out null and
 * empty values, and Mongo marks stored documents with the short alias official_app as type
 * information.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Document(collection = "official_apps")
@TypeAlias("official_app")
public class OfficialApp {
	/**
	 * The Mongo document id, which is also the only input to equals and hashCode.
	 */
	@Id
	private String id;
	private AppType appType;
	private DateTime terminatedOn;
	/**
	 * A null or empty list makes isValid false for every business unit and shop type.
	 */
	private List<ActivationProfile> activationProfile;
	private Set<String> scopes;
	private LocalizedString callbackUrl;
	private LocalizedString iconUrl;
	private LocalizedString logoUrl;
	private LocalizedString name;
	private LocalizedString appUrl;
	private LocalizedString shortDescription;
	private LocalizedString video;
	private LocalizedAppImages images;
	private LocalizedStringList features;
	private LocalizedString description;
	private String price;
	private List<AppMoney> prices;
	private LocalizedString developer;
	private LocalizedString requirements;
	private LocalizedString supportEmail;
	private LocalizedString supportWebsite;
	private String hubId;
	private String clientSecret;
	/**
	 * Indexed because findByDeveloperId queries on this field.
	 */
	@Indexed
	private GUID developerId;

	/**
	 * shopGUID must be non-null because equals is called on it, and an app with no developer id is
	 * not a developer app of any shop.
	 */
	public boolean isDeveloperApp(GUID shopGUID) {
		return shopGUID.equals(developerId);
	}

	/**
	 * True when at least one profile's isValid accepts the pair; a null or empty list gives false
	 * without asking any profile.
	 */
	public boolean isValid(String businessUnit, String shopType) {
		return this.activationProfile != null
				&& this.activationProfile
						.stream()
						.anyMatch(p -> p.isValid(businessUnit, shopType));
	}

	public OfficialApp() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Marked transient so JAXB leaves the hub id out of XML output.
	 */
	@XmlTransient
	public String getHubId() {
		return this.hubId;
	}

	public void setHubId(String hubId) {
		this.hubId = hubId;
	}

	/**
	 * Returns the hub id when it is set, else the Mongo id: hubId h1 with id a1 gives h1, and a
	 * null hubId with id a1 gives a1.
	 */
	public String getDetailId() {
		return null != this.hubId ? this.hubId : this.id;
	};

	@VisibleForTesting
	public void setDetailId(String id) {};

	@VisibleForTesting
	public void setTerminated(boolean terminated) {}

	public AppType getAppType() {
		return appType;
	}

	public void setAppType(AppType appType) {
		this.appType = appType;
	}

	public List<ActivationProfile> getActivationProfile() {
		return activationProfile;
	}

	public void setActivationProfile(List<ActivationProfile> activationProfile) {
		this.activationProfile = activationProfile;
	}

	public Set<String> getScopes() {
		return scopes;
	}

	public void setScopes(Set<String> scopes) {
		this.scopes = scopes;
	}

	public LocalizedString getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(LocalizedString callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public LocalizedString getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(LocalizedString iconUrl) {
		this.iconUrl = iconUrl;
	}

	public LocalizedString getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(LocalizedString logoUrl) {
		this.logoUrl = logoUrl;
	}

	public LocalizedString getName() {
		return name;
	}

	public void setName(LocalizedString name) {
		this.name = name;
	}

	public LocalizedString getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(LocalizedString appUrl) {
		this.appUrl = appUrl;
	}

	public LocalizedString getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(LocalizedString shortDescription) {
		this.shortDescription = shortDescription;
	}

	public LocalizedString getVideo() {
		return video;
	}

	public void setVideo(LocalizedString video) {
		this.video = video;
	}

	public LocalizedAppImages getImages() {
		return images;
	}

	public void setImages(LocalizedAppImages images) {
		this.images = images;
	}

	public LocalizedStringList getFeatures() {
		return features;
	}

	public void setFeatures(LocalizedStringList features) {
		this.features = features;
	}

	public LocalizedString getDescription() {
		return description;
	}

	public void setDescription(LocalizedString description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<AppMoney> getPrices() {
		return prices;
	}

	public void setPrices(List<AppMoney> prices) {
		this.prices = prices;
	}

	public LocalizedString getDeveloper() {
		return developer;
	}

	public void setDeveloper(LocalizedString developer) {
		this.developer = developer;
	}

	public LocalizedString getRequirements() {
		return requirements;
	}

	public void setRequirements(LocalizedString requirements) {
		this.requirements = requirements;
	}

	public LocalizedString getSupportEmail() {
		return supportEmail;
	}

	public void setSupportEmail(LocalizedString supportEmail) {
		this.supportEmail = supportEmail;
	}

	public LocalizedString getSupportWebsite() {
		return this.supportWebsite;
	}

	public void setSupportWebsite(LocalizedString supportWebsite) {
		this.supportWebsite = supportWebsite;
	}

	@Override
	public String toString() {
		// The name is rendered through LocalizedString's own toString, so the output depends on
		// that class.
		return String.format("OfficialApp [id=%s, name=%s]", this.id, this.name);
	}

	/**
	 * Hashes only the id, which keeps it consistent with equals; a null id hashes to 31 (31 * 1 +
	 * 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Two apps are equal when they have the same runtime class and equal ids, or both ids are
	 * null, whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so a subclass instance never equals a plain OfficialApp with the
		// same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		OfficialApp other = (OfficialApp) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	@XmlTransient
	public DateTime getTerminatedOn() {
		return terminatedOn;
	}

	public void setTerminatedOn(DateTime terminatedOn) {
		this.terminatedOn = terminatedOn;
	}

	/**
	 * Counts as terminated as soon as a termination date is set, whether that date lies in the
	 * past or the future.
	 */
	public boolean isTerminated() {
		return terminatedOn != null;
	}

	/**
	 * Kept out of XML output by JAXB, like the hub id and the termination date.
	 */
	@XmlTransient
	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setDeveloperId(GUID developerId) {
		this.developerId = developerId;
	}

	public GUID getDeveloperId() {
		return developerId;
	}

}
