/*
 * Holds a token list under the JSON property tokens, the shape IdentityServerStandIn returns from
 * its list calls.
 */
package com.syvavex.core.security.dto;

import java.util.List;

public class OAuthListTokenDto {

    private List<OAuthTokenDto> tokens;

    public List<OAuthTokenDto> getTokens() {
        return tokens;
    }

    public void setTokens(List<OAuthTokenDto> tokens) {
        this.tokens = tokens;
    }
}
