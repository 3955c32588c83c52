/*
 * Exposes the auth client builder, paired with NoOptions, as a shared constant for the service
 * API.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

import app.apis.ServiceApi;
import app.signin.AuthClient;

public final class AuthScopes {
    public static final ServiceApi.ClientBuilder<AuthClient, NoOptions> API = new AuthClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
