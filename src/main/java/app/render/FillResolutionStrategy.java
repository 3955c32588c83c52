package app.render;

/**
 * Declares no members of its own beyond what ResolutionStrategy provides.
 */
public class FillResolutionStrategy implements ResolutionStrategy {
}
