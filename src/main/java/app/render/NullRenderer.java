package app.render;

/**
 * Declares no members of its own beyond what Renderer provides.
 */
public class NullRenderer implements Renderer {
}
