// Stand-in for the crash report's thread value: name, importance and frames.
package model;

public final class ThreadInfo {
    public final String name;
    public final int importance;
    public final ReadOnlyList frames;

    public ThreadInfo(String name, Integer importance, ReadOnlyList frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
