package app.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a tutorial conversation: the lines it shows, then what follows them, as its kind
 * says (see the subclasses).
 */
public abstract class DialogScript {
    public String name;
    public final Kind kind;
    public final List<Line> lines = new ArrayList<>();

    protected DialogScript(Kind kind) {
        this.kind = kind;
    }

    /** CharacterDialog switches on the ordinal: 0 next, 1 choice, 2 branch. */
    public enum Kind {
        NEXT,
        CHOICE,
        BRANCH
    }
}
