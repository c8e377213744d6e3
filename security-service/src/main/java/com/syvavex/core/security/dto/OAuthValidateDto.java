/*
 * The root element name matches IdentityServerStandIn's <oauthValidate> reply, so JAXB can read
 * its status, Success or Invalid.
 */
package com.syvavex.core.security.dto;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "oauthValidate")
public class OAuthValidateDto {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
