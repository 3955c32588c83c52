// Stand-in for the engine's application configuration: holds the optional renderer.
package engine;

import app.render.Renderer;

public class FragmentSetup {
    public Renderer renderer;
}
