// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
