// Stand-in for the user service's GetUserDetailsResponse; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

public class GetUserDetailsResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
