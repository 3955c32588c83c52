// Stand-in for the play-services Api types: a client, its options and the builder of that client.
package app.apis;

public final class ServiceApi {
    private ServiceApi() {
    }

    public interface Client {
    }

    public interface Options {
    }

    public abstract static class ClientBuilder<C extends Client, O extends Options> {
    }
}
