// Stand-in for the user service's GetUserDetailsRequest; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

public class GetUserDetailsRequest {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
