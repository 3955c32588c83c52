// Stand-in for the installations FidListener: told the new installation id when it changes.
package f8;

public interface a_2 {
    void a(String fid);
}
