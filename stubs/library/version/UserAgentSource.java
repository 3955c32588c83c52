// Stand-in for the components library's user-agent publisher interface.
package library.version;

public interface UserAgentSource {
    String getUserAgent();
}
