// Stand-in for the engine's resolution strategy interface: a marker the fill strategy implements.
package app.render;

public interface ResolutionStrategy {
}
