// Stand-in for the user service's GetAuthorizationRequest; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

import java.util.List;

public class GetAuthorizationRequest {

    private String username;

    private String securableItemId;

    private List<String> capabilities;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSecurableItemId() {
        return securableItemId;
    }

    public void setSecurableItemId(String securableItemId) {
        this.securableItemId = securableItemId;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }
}
