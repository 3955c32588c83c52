// Stand-in for the engine's resolution strategy interface: a marker the fallback renderer implements.
package app.render;

public interface Renderer {
}
