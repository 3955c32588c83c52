// Stand-in for the engine's animated-tile frame counter: a static count nothing advances.
package stats;

public class FrameStats {
    public static int frameCount;
}
