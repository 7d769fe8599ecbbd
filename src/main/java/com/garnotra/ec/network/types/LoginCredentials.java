package com.garnotra.ec.network.types;

/**
 * Three strings kept together: a member's email, password and SNS info; the API cache reuses it as
 * url, version and result data.
 */
public class LoginCredentials {
    private final String email;
    private final String password;
    private final String snsInfo;

    public LoginCredentials(String email, String password, String snsInfo) {
        this.email = email;
        this.password = password;
        this.snsInfo = snsInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getSnsInfo() {
        return snsInfo;
    }
}
