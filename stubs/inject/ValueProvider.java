// Stand-in for the components library's Provider as the optional and set providers name it: gives its value.
package inject;

public interface ValueProvider {
    Object get();
}
