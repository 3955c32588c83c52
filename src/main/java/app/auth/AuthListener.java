/*
 * Service client that receives a sign-in result and can be disconnected.
 */
package app.auth;

import app.apis.ServiceApi;
import app.signin.SignInResultCallback;

public interface AuthListener extends ServiceApi.Client {
    void deliverResult(SignInResultCallback gmailAccount);

    void disconnect();
}
