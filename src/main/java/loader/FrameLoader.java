package loader;

import app.dialog.BranchScript;
import app.dialog.Choice;
import app.dialog.ChoiceScript;
import app.dialog.DialogScript;
import app.dialog.Line;
import app.dialog.NextScript;
import script.ScriptData;

import java.util.Properties;

/**
 * Makes the steps of one kind from a scene's properties, for a step "a":
 * frame.a.line.N = speaker|speakerId|text (N from 0), and by kind frame.a.next = step (NEXT),
 * frame.a.choice.N = text|step (CHOICE), frame.a.index = place and frame.a.fallback = step (BRANCH).
 * load() reads a step's own values; register() links it to the steps it names, once all exist.
 */
public final class FrameLoader {
    public final ScriptData script;
    public final DialogScript.Kind kind;

    public FrameLoader(ScriptData script, DialogScript.Kind kind) {
        this.script = script;
        this.kind = kind;
    }

    public DialogScript create() {
        switch (kind) {
            case CHOICE:
                return new ChoiceScript();
            case BRANCH:
                return new BranchScript();
            default:
                return new NextScript();
        }
    }

    public void load(DialogScript frame, String name) {
        frame.name = name;
        String line;
        for (int i = 0; (line = value(name, "line." + i)) != null; i++) {
            String[] parts = line.split("\\|", 3);
            frame.lines.add(new Line(parts[0], Integer.parseInt(parts[1]), parts[2]));
        }
        if (frame instanceof BranchScript) {
            ((BranchScript) frame).index = Integer.parseInt(value(name, "index"));
        }
    }

    public void register(String name) {
        DialogScript frame = script.findFrame(name);
        if (frame instanceof NextScript) {
            ((NextScript) frame).next = script.findFrame(value(name, "next"));
        } else if (frame instanceof BranchScript) {
            ((BranchScript) frame).fallback = script.findFrame(value(name, "fallback"));
        } else if (frame instanceof ChoiceScript) {
            String choice;
            for (int i = 0; (choice = value(name, "choice." + i)) != null; i++) {
                String[] parts = choice.split("\\|", 2);
                ((ChoiceScript) frame).options.add(new Choice(parts[0], script.findFrame(parts[1])));
            }
        }
    }

    private String value(String name, String key) {
        Properties properties = script.properties;
        return properties.getProperty("frame." + name + "." + key);
    }
}
