package pair;

/** Two values kept together; kind tells what they are. */
public final class ObjectPair {
    public final int kind;
    public Object first;
    public Object second;

    public ObjectPair(int kind) {
        this.kind = kind;
    }
}
