// Stand-in for the sign-in client that the sign-in Api builds; no account is ever signed in here.
package app.signin;

import app.apis.ServiceApi;

public class AuthClient implements ServiceApi.Client {
}
