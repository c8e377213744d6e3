// Stand-in for the user service's Securable; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

public class Securable {

    private String webId;

    private String securableType;

    private String securableItemId;

    private String details;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getSecurableType() {
        return securableType;
    }

    public void setSecurableType(String securableType) {
        this.securableType = securableType;
    }

    public String getSecurableItemId() {
        return securableItemId;
    }

    public void setSecurableItemId(String securableItemId) {
        this.securableItemId = securableItemId;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
