// Stand-in for a library's default-instance marker that SharedStateBinder.get() hands out: a plain object.
package components;

public class DefaultInstance {
}
