// Stand-in for the engine's runtime exception: a RuntimeException with message and cause.
package v3;

public class ResourceException extends RuntimeException {
    public ResourceException(String message, Throwable cause, int unused) {
        super(message, cause);
    }
}
