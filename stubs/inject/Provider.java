// Stand-in for the dependency-injection provider interface: hands out the value it provides.
package inject;

public interface Provider {

    Object provide();
}
