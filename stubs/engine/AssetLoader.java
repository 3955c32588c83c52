// Stand-in for the engine's files backend: resolves names to handles over the app's assets.
package engine;

import android.app.Activity;
import android.content.res.AssetManager;

import files.TempFileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
    private final AssetManager assets;

    public AssetLoader(AssetManager assets, Activity activity, boolean external) {
        this.assets = assets;
    }

    public TempFileHandle resolve(String name) {
        return new TempFileHandle(new File(name)) {
            @Override
            public byte[] content() {
                try (InputStream in = assets.open(name)) {
                    return in.readAllBytes();
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read asset " + name, e);
                }
            }
        };
    }
}
