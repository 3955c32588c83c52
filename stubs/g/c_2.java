// Stand-in for an appcompat view piece the action-bar copy keeps only as a field type.
package g;

public class c_2 {
}
