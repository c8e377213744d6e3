/*
 * Holds a user's username, first name, last name and email as a mutable bean with plain getters
 * and setters; the setters accept any value, including null, and every field stays null until it
 * is set.
 */
package com.syvavex.core.security.dto;

public class UserCdkDto {

    private String username;

    private String firstName;

    private String lastName;

    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
