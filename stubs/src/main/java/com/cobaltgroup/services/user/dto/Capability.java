// Stand-in for the user service's Capability; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

public class Capability {

    private String name;

    private String securableType;

    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecurableType() {
        return securableType;
    }

    public void setSecurableType(String securableType) {
        this.securableType = securableType;
    }

    public String getDescription() {
        return description;
    }
}
