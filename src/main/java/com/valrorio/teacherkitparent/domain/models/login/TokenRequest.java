/*
 * Mutable holder for the four token-request values. LoginActivity fills it with grant_type
 * "password" and the user's credentials to sign in, or with "client_credentials" and scope
 * "register" to get a token for the forgotten-password request.
 */
package com.valrorio.teacherkitparent.domain.models.login;

/**
 * Form values for the token endpoint; username and password stay null for the client_credentials
 * grant.
 */
public class TokenRequest {
    private String username;
    private String password;
    private String grant_type;
    private String scope;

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

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
