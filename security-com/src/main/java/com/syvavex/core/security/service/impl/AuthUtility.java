package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.dto.OAuthTokenDto;

import java.util.List;

public final class AuthUtility {

    private AuthUtility() {
    }

    /**
     * The token issued for this device id and type, or null when the user has none for it.
     */
    public static OAuthTokenDto existingTokens(String deviceId, String deviceType, List<OAuthTokenDto> tokens) {
        for (OAuthTokenDto token : tokens) {
            if (deviceId.equals(token.getDeviceId()) && deviceType.equals(token.getDeviceType())) {
                return token;
            }
        }
        return null;
    }
}
