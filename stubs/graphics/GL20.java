// Stand-in for the engine's GL interface object: only its presence is checked; no GL runs here.
package graphics;

public class GL20 {
}
