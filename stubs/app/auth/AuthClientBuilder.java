// Stand-in for the sign-in Api's client builder (for AuthClient with NoOptions).
package app.auth;

import app.apis.ServiceApi;
import app.signin.AuthClient;

final class AuthClientBuilder extends ServiceApi.ClientBuilder<AuthClient, NoOptions> {
}
