// Stand-in for an appcompat view piece the delegate copy keeps only as a field type.
package i;

public class n_2 {
}
