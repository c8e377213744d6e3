// Stand-in for the user service's GetAuthorizationResponse; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

import java.util.List;

public class GetAuthorizationResponse {

    private List<Capability> authorizedCapabilities;

    public List<Capability> getAuthorizedCapabilities() {
        return authorizedCapabilities;
    }

    public void setAuthorizedCapabilities(List<Capability> authorizedCapabilities) {
        this.authorizedCapabilities = authorizedCapabilities;
    }
}
