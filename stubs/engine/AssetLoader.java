// Stand-in for the engine's files backend: resolves names to handles over the app's assets.
package engine;

import android.app.Activity;
import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
    private final AssetManager assets;

    public AssetLoader(AssetManager assets, Activity activity, boolean external) {
        this.assets = assets;
    }

    public FileHandle internal(String name) {
        // Only readBytes goes through the assets; libGDX's internal handles read every way from
        // them.
        return new FileHandle(new File(name)) {
            @Override
            public byte[] readBytes() {
                try (InputStream in = assets.open(name)) {
                    return in.readAllBytes();
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read asset " + name, e);
                }
            }
        };
    }
}
