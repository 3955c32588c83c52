package app.dialog;

/** Goes on to the next step; a null next ends the conversation. */
public class NextScript extends DialogScript {
    public DialogScript next;

    public NextScript() {
        super(Kind.NEXT);
    }
}
