package app.dialog;

/** A choice button: its label and the step it leads to. */
public class Choice {
    public String text;
    public DialogScript nextStep;

    public Choice(String text, DialogScript nextStep) {
        this.text = text;
        this.nextStep = nextStep;
    }
}
