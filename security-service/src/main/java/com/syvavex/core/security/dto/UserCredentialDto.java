/*
 * The JSON body of a token request. The device id and type decide whether an existing token is
 * reused. The test expects an empty device id to become a number, an empty type to become N/A, and
 * a longer type to be cut to ten characters.
 */
package com.syvavex.core.security.dto;

public class UserCredentialDto {

    private String username;

    private String password;

    private String deviceId;

    private String deviceType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
}
