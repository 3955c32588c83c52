// Stand-in for the sign-in result callback a sign-in client delivers to.
package app.signin;

public interface SignInResultCallback {
}
