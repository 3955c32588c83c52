// Stand-in for the engine's map renderer interface: a marker the map renderers implement.
package maps;

public interface MapRenderer {
}
