package com.valrorio.teacherkitparent.domain.models.login;

/**
 * Field names are the JSON keys of the token and registration answers. A refused registration
 * carries error and error_description instead of a token.
 */
public class TokenResponse {
    private String access_token;
    private String token_type;
    private Long expires_in;
    private String error;
    private String error_description;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }
}
