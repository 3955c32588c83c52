// Stand-in for a library's shared-instance marker that AssetPackBinder.provide() hands out: a plain object.
package common;

public class SharedInstance {
}
