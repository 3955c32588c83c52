// Stand-in for a library's shared-instance marker that SharedStateBinder.provide() hands out: a plain object.
package common;

public class SharedInstance {
}
