package app.dialog;

import java.util.ArrayList;
import java.util.List;

/** Ends with two choice buttons, each leading to its own step. */
public class ChoiceScript extends DialogScript {
    public List<Choice> options = new ArrayList<>();

    public ChoiceScript() {
        super(Kind.CHOICE);
    }
}
