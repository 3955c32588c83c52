package app.game;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import shared.PatchHelper;
import app.geom.Position;
import graphics.Batch;
import graphics.Sprite;
import maps.TiledMapTileLayer;
import app.scene.SpriteRegistry;
import stage.StageState;

public class LaneManager {
    public static LaneManager instance;

    public static LaneManager getInstance() {
        if (instance == null) instance = new LaneManager();
        return instance;
    }

    public final List<Position> positions = new ArrayList<>();
    public Lane lane;
    public float beltOffset = 0.0f;
    public Lane secondLane;

    public class Token {
        public Position position;
        public String label;
        public int floor;
        public float life;

        public Token(Position position, int floor, String label) {
            this.position = position;
            this.floor = floor;
            this.label = label;
            this.life = 1.0f;
        }

        /**
         * Moves the passed Position itself down by 12, so the caller's object changes too. life
         * starts in [4, 31): a random int 4..30 plus a fraction in [0, 1).
         */
        public Token(Position pos, String label) {
            this.position = pos;
            pos.y -= 12;
            this.label = label;

            int base = new Random().nextInt(27) + 4;
            life = (float)base + new Random().nextFloat();
        }
    }

    public class Lane {
        public int kind;
        public TiledMapTileLayer grid;
        public Position start = null;
        public Position end = null;
        public List<Token> tokens = new ArrayList<>();

        /**
         * start and end both come from the first non-null cell in x-outer, y-inner order. A first
         * cell at (2,1) gives start (288,160) and end (192,86.4). Both stay null if the grid has
         * no cells.
         */
        public Lane(int kind, TiledMapTileLayer grid) {
            this.kind = kind;
            this.grid = grid;
            for (int x = 0; x < grid.width; x++) {
                for (int y = 0; y < grid.height; y++) {
                    if (grid.getCell(x, y) != null && start == null) start = new Position(96 + x * 96, 64.0f + y * 96);
                    if (grid.getCell(x, y) != null && end == null) end = new Position(x * 96, -9.6f + y * 96);
                }
            }
        }

        public LaneManager owner() {
            return LaneManager.this;
        }

        /**
         * Writes offset into the grid's x (kind 2) or y (kind 1) and marks it dirty. It then drops
         * tokens below end.y or right of twice end.x and returns their labels. end must be set.
         */
        public List<String> update(float offset) {
            if (kind == 2) {
                grid.offsetX = offset;
                grid.renderOffsetDirty = true;
            }

            if (kind == 1) {
                grid.offsetY = offset;
                grid.renderOffsetDirty = true;
            }

            List<String> collected = new ArrayList<>();
            tokens.removeIf(token -> {
                boolean shouldRemove = token.position.y < end.y || token.position.x > end.x * 2;
                if (shouldRemove) collected.add(token.label);
                return shouldRemove;
            });
            return collected;
        }

        public void render(Batch batch) {
            float delta = PatchHelper.graphics.deltaTime;
            float offset = 100 * delta * 3;

            // Larger y is drawn first, so tokens with smaller y are painted over them.
            tokens.sort(Comparator.comparingDouble((Token token) -> token.position.y).reversed());

            for (Token token : tokens) {
                Sprite sprite = SpriteRegistry.getFrame(token.label);
                Position pos = token.position;

                // These shifts change the stored positions on every render call, so tokens keep
                // moving by 300*delta per call.
                if (kind == 2) {
                    pos.x += offset;
                    float scrolled = 10 * PatchHelper.graphics.deltaTime;
                    token.life -= scrolled;
                    if (token.life < 0) token.life = 0;
                }

                if (kind == 1) {
                    pos.y -= offset;
                }

                // Kind 1 tokens still move every call but are drawn only for the floor on view.
                if (kind == 1 && StageState.currentFloor != token.floor) continue;

                float lift = 0;
                if (kind == 1) lift = StageState.getBaseY();

                float height = sprite.regionHeight;
                float width = sprite.regionWidth;
                // Drawn 96 wide with the aspect ratio kept: a 32x48 frame becomes 96x144, centered
                // on x and on y plus lift. Alpha is capped at 1.
                float aspectHeight = 96 * height / width;
                sprite.setAlpha(Math.min(token.life, 1.0f));
                sprite.setSize(96, aspectHeight);
                sprite.setPosition(pos.x - 48, pos.y - aspectHeight / 2.0f + lift);

                sprite.draw(batch);
            }
        }
    }

}
