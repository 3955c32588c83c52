// Stand-in for the provider interface of dependency injection and of the components library: hands out the value it provides.
package inject;

public interface Provider {

    Object get();
}
