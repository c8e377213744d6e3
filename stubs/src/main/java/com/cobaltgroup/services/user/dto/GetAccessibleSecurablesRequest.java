// Stand-in for the user service's GetAccessibleSecurablesRequest; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

import java.util.List;

public class GetAccessibleSecurablesRequest {

    private String username;

    private List<String> securableTypes;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getSecurableTypes() {
        return securableTypes;
    }

    public void setSecurableTypes(List<String> securableTypes) {
        this.securableTypes = securableTypes;
    }
}
