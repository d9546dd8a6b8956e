// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private final String accessToken;

    public AuthorizeResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
