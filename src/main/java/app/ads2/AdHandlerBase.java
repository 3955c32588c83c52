package app.ads2;

import app.adapi.LoadCallback;

/**
 * A LoadCallback typed to AdHandler, with the body left to subclasses.
 */
public abstract class AdHandlerBase extends LoadCallback<AdHandler> {
}
