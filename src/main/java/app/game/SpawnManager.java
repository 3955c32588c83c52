/*
 * Lazily created shared store of animated spawn entries. addEntry looks up the sprite frame list
 * for a tile id in FrameLoader.cache and records it with a position and a kind. draw then renders
 * every entry of one kind at that entry's current frame index. frameTime and frameTimer both start
 * at 0.07.
 */
package app.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.geom.Position;
import graphics.Batch;
import graphics.Sprite;
import app.scene.FrameLoader;

public class SpawnManager {
    public static SpawnManager instance;

    public static synchronized SpawnManager getInstance() {
        return instance == null ? (SpawnManager.instance = new SpawnManager()) : SpawnManager.instance;
    }

    public List<SpawnEntry> entries = new ArrayList<>();

    public float frameTime = 0.07f;
    public float frameTimer = 0.07f;

    /**
     * Redraws every entry of the given kind at offsetY. Positions are in grid units scaled by 96
     * pixels, so x=2 draws at 192 plus nothing.
     */
    public void draw(Batch batch, int kind, float offsetY) {
        for (SpawnEntry entry : entries) {
            if (entry.kind == kind) {
                entry.offsetY = offsetY;
                Sprite sprite = entry.frames.get(entry.frameIndex);
                // An entry at y 3 with offsetY 10 is drawn at y 298.
                sprite.setPosition(entry.position.x * 96, entry.position.y * 96 + entry.offsetY);
                sprite.draw(batch);
            }
        }
    }

    public void addEntry(Position pos, Integer tile, int kind) {
        List<Sprite> matched = null;
        String target = tile.toString();

        // The first cache key that contains the id's decimal text wins. Id 1 therefore also
        // matches keys containing 12 or 21, and the cache's iteration order decides among several
        // matches.
        for (Map.Entry<String, List<Sprite>> entry : FrameLoader.cache.entrySet()) {
            if (entry.getKey().contains(target)) {
                matched = entry.getValue();
                break;
            }
        }
        // If no key matches, frames is null, and the SpawnEntry constructor throws
        // NullPointerException for every kind except 3.
        entries.add(new SpawnEntry(pos, tile, matched, kind));
    }

    public class SpawnEntry {
        public Position position;
        public List<Sprite> frames;
        public int kind;
        public int frameIndex;
        public float offsetY;

        public SpawnEntry(Position position, int id, List<Sprite> frames, int kind) {
            this.position = position;
            this.frames = frames;
            this.kind = kind;
            // Kind 3 starts at frame 0. Other kinds pick a random frame from 0 to size-1, and an
            // empty frame list throws IllegalArgumentException.
            this.frameIndex = kind == 3 ? 0 : new Random().nextInt(frames.size());
        }
    }

}
