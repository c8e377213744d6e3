/*
 * Contract that supplies JWT claim information; it takes no arguments, so any user context must
 * come from the implementation.
 */
package com.syvavex.core.security.service;

import me.parakh.core.security.jwt.JwtClaimEdge;

public interface UserClaimInfoService {

    JwtClaimEdge getClaimInfo();
}
