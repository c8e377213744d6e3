/*
 * Registered as the "accessManager" bean; hasAccess returns true for every authentication and
 * every list of statuses.
 */
package com.syvavex.core.security.method;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component("accessManager")
public class AccessManager {

	public boolean hasAccess(Authentication authentication, String... statusesNotAllowed) {
		return true;
	}
	
}
