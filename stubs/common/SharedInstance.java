// Stand-in for a library's shared-instance marker that SharedStateBinder.get() hands out: a plain object.
package common;

public class SharedInstance {
}
