// Stand-in for the realtime database's event registration: its zombie manager, whether the user made it, and whether it was removed.
package m7;

public abstract class g_2 {
    public s0_2 b;
    public boolean c;
    boolean zombied;

    /** Whether the registration was removed. */
    public boolean g() {
        return zombied;
    }
}
