// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthorizeRequest {
    final RequestContext requestContext;
    final List<Scope> scopes;

    AuthorizeRequest(RequestContext requestContext, List<Scope> scopes) {
        this.requestContext = requestContext;
        this.scopes = scopes;
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScopes(Scope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(requestContext, scopes);
        }
    }
}
