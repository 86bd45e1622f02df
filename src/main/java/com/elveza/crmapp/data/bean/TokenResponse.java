package com.elveza.crmapp.data.bean;

/** Answer of /token: the access token (three dot-separated parts, the middle one the base64url JSON of AccessConfig), its type and lifetime in seconds. */
public class TokenResponse {
    private String accessToken;
    private String tokenType;
    private Integer expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String toString() {
        return "TokenResponse{tokenType='" + tokenType + "', expiresIn=" + expiresIn + "}";
    }

}
