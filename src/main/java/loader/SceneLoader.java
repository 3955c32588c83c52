package loader;

import android.content.Context;

import app.dialog.DialogScript;
import script.ScriptData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads the tutorial scene prefix in a language from the asset "scenes/<prefix>_<lang>.properties"
 * and sets up one step loader per step kind over it. The scene's name is its prefix.
 */
public final class SceneLoader {
    public static final HashMap<DialogScript.Kind, FrameLoader> frameLoaders = new HashMap<>();
    public final ScriptData script;

    public SceneLoader(Context context, String prefix, String lang) {
        script = new ScriptData(prefix);
        String file = "scenes/" + prefix + "_" + lang + ".properties";
        try (InputStream in = context.getAssets().open(file)) {
            script.properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("No tutorial scene " + file, e);
        }
        for (DialogScript.Kind kind : DialogScript.Kind.values()) {
            frameLoaders.put(kind, new FrameLoader(script, kind));
        }
    }
}
