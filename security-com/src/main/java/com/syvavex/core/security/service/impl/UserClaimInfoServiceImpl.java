/*
 * Returns the details object of the current thread's Spring Security authentication, cast to
 * JwtClaimEdge. It throws when no authentication is set or when the details are of another type.
 */
package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.service.UserClaimInfoService;

import me.parakh.core.security.jwt.JwtClaimEdge;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class UserClaimInfoServiceImpl implements UserClaimInfoService {

    @Override
    public JwtClaimEdge getClaimInfo() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        return (JwtClaimEdge)auth.getDetails();
    }
}
