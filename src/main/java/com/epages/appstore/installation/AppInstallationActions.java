/*
 * Serves as the link container that ActionLinksBuilder fills, with all of its behaviour inherited
 * from ResourceSupport.
 */
package com.epages.appstore.installation;

import com.epages.ws.rs.ResourceSupport;

public class AppInstallationActions extends ResourceSupport {

}
