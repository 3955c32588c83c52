// Stand-in for the engine's application configuration: holds the optional renderer.
package engine;

import app.render.ResolutionStrategy;

public class FragmentSetup {
    public ResolutionStrategy resolutionStrategy;
}
