package script;

import app.dialog.DialogScript;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** A tutorial scene as read from its file: the file's properties and the steps made from them. */
public final class ScriptData {
    public final Properties properties = new Properties();
    public final List<DialogScript> frames = new ArrayList<>();
    public final String sceneName;

    public ScriptData(String sceneName) {
        this.sceneName = sceneName;
    }

    /** The step of this name, or null when there is none (a missing link ends the dialog). */
    public DialogScript findFrame(String name) {
        for (DialogScript frame : frames) {
            if (frame.name.equals(name)) {
                return frame;
            }
        }
        return null;
    }
}
