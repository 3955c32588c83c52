// Stand-in for the crash reporter's native (NDK) component.
package nativecomponent;

public interface NativeComponent {
}
