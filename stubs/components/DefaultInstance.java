// Stand-in for a library's default-instance marker that SharedStateBinder.provide() hands out: a plain object.
package components;

public class DefaultInstance {
}
