// Stand-in for the installations entry as the id generator names it (g8.d_2 implements it).
package idstore;

public interface IdEntry {
    boolean needsId();

    Object toBuilder();
}
