/*
 * Carries one token with its device id and type, comments and expiry. Its getter and setter pairs
 * let Jackson, and property-name copying like ModelMapper's, read and write each field by name.
 */
package com.syvavex.core.security.dto;

import java.util.Date;

public class OAuthTokenDto {

    private String token;

    private String deviceId;

    private String deviceType;

    private String comments;

    /**
     * When Jackson reads JSON, a number here is taken as epoch milliseconds; that is the form
     * IdentityServerStandIn stores, e.g. now plus 1,800,000 for a session token.
     */
    private Date expirationTimestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(Date expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }
}
