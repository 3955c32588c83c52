// Stand-in for a library's default-instance marker that AssetPackBinder.provide() hands out: a plain object.
package components;

public class DefaultInstance {
}
