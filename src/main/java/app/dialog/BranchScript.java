package app.dialog;

/**
 * Hides the dialog, moves the camera to the place ScriptKeys.keyFor(index) names and goes on with
 * fallback once the camera is there.
 */
public class BranchScript extends DialogScript {
    public int index;
    public DialogScript fallback;

    public BranchScript() {
        super(Kind.BRANCH);
    }
}
