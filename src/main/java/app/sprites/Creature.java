/*
 * Base for characters that walk and work. It keeps a pixel position, loads a directional sprite
 * set by name, and on each update decays a speed boost and advances a bob. draw picks a standing
 * or walking frame from facing and target, then places the hitbox, sprite, shadow and an optional
 * progress bar. moveToward and the inner Progress scale movement and work by the boosted delta.
 * Identity is a random UUID, compared only between objects of the same concrete class.
 */
package app.sprites;

import app.game.Oscillator;
import app.scene.SpriteRegistry;
import shared.PatchHelper;
import enums.EnumUtils;
import app.geom.Position;
import com.badlogic.gdx.math.Rectangle;
import graphics.Batch;
import graphics.TextureRegion;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import grid.Cell;
import library.version.MultiTypeHolder;

public abstract class Creature {
    public final String uuid;
    public Position position;
    public String name;
    /**
     * While non-null, draw shows walking frames aimed at it.
     */
    public Position target;
    public TextureRegion currentSprite;
    public HashMap<String, TextureRegion> sprites;
    /**
     * Rewritten by every draw to the rectangle of the drawn sprite.
     */
    public Rectangle hitbox;
    /**
     * Advanced by the raw delta in draw while walking. Its value divided by 0.25 gives the step
     * count that picks the walking frame.
     */
    public Oscillator walkRange;
    public Oscillator bob;
    /**
     * Constructed with bounds 1 and 3. Its value multiplies the frame delta in getBoostedDelta.
     */
    public Oscillator speedBoost;
    public TextureRegion shadowSprite;
    /**
     * Set by findPath and consumed by subclasses in update.
     */
    public List<Cell> routes;
    public final int index;
    public float workSpeed;
    public int facing;
    /**
     * draw overwrites it with facing, then with the walking direction (1 to 4) while walking.
     */
    public int lastFacing;
    public Progress progressBar;
    /**
     * Set by boost and read by update. It stays zero until boost runs, so until then the boost
     * never decays.
     */
    public float boostDecay;
    public float walkSpeed;

    public Creature(Position gridPosition, String spriteName, int floor) {
        target = null;
        facing = 4;
        lastFacing = 4;
        hitbox = new Rectangle();
        sprites = new HashMap<>();
        // 100 means 100 percent: moveToward and Progress.advance both divide by 100.
        walkSpeed = 100f;
        workSpeed = 100f;
        uuid = UUID.randomUUID().toString();

        name = spriteName;
        index = floor;
        final float rawX = (float) gridPosition.x * 96f;
        final float rawY = (float) gridPosition.y * 96f;
        // Grid x lands on the cell's horizontal centre and grid y on the cell's bottom edge. Grid
        // (3, 2) gives (336, 192).
        position = new Position(rawX + 96f / 2f, rawY);
        walkRange = new Oscillator(0f, 1f);
        bob = new Oscillator(-1f, 1f);
        speedBoost = new Oscillator(1f, 3f);

        loadSprites();
        shadowSprite = SpriteRegistry.copyNamedFrame("", "character_shadow");
    }

    public void loadSprites() {
        // Clearing first means a second call after changing name replaces the whole set.
        sprites.clear();
        sprites.put("standing_up_0", SpriteRegistry.copyNamedFrame(name, "standing_up_0"));
        sprites.put("standing_left_0", SpriteRegistry.copyNamedFrame(name, "standing_left_0"));
        sprites.put("standing_down_0", SpriteRegistry.copyNamedFrame(name, "standing_down_0"));
        sprites.put("standing_right_0", SpriteRegistry.copyNamedFrame(name, "standing_right_0"));
        sprites.put("walking_up_0", SpriteRegistry.copyNamedFrame(name, "walking_up_0"));
        sprites.put("walking_up_1", SpriteRegistry.copyNamedFrame(name, "walking_up_1"));
        sprites.put("walking_down_0", SpriteRegistry.copyNamedFrame(name, "walking_down_0"));
        sprites.put("walking_down_1", SpriteRegistry.copyNamedFrame(name, "walking_down_1"));
        sprites.put("walking_right_0", SpriteRegistry.copyNamedFrame(name, "walking_right_0"));
        sprites.put("walking_right_1", SpriteRegistry.copyNamedFrame(name, "walking_right_1"));
        sprites.put("walking_left_0", SpriteRegistry.copyNamedFrame(name, "walking_left_0"));
        sprites.put("walking_left_1", SpriteRegistry.copyNamedFrame(name, "walking_left_1"));
    }

    /**
     * Height ranges from 95 to 100 percent of 192 (182.4 to 192) with the absolute bob
     * value, whose bounds are −1 and 1.
     */
    public float getHeight() {
        return (0.95f + 0.05f * Math.abs(bob.value)) * 192f;
    }

    /**
     * draw adds this offset to the sprite, shadow and progress-bar y, so all three shift together.
     */
    public float getYOffset() {
        switch (EnumUtils.ordinal(facing)) {
            case 0:
                return 12f;
            case 1:
            case 2:
            case 3:
                return -32f;
            default:
                return 0f;
        }
    }

    /**
     * Frame delta scaled by speedBoost. boost raises it and update decays it, so a recent
     * boost speeds up both walking and progress.
     */
    public float getBoostedDelta() {
        float t = PatchHelper.graphics.deltaTime;
        return t * speedBoost.value;
    }

    public final float getBaseY() {
        // Floor index times 96 times 0.33. Floor 3 gives 288 × 0.33 = 95.04.
        float yBase = (float) index * 96f;
        float yRatio = 0.33f;
        return yBase * yRatio;
    }

    public void draw(Batch batch) {
        float yOffset = getYOffset();
        // A standing frame is chosen from facing first, and the walking branch below may replace
        // it. An ordinal outside 0 to 3 keeps whatever currentSprite already held.
        lastFacing = facing;

        switch (EnumUtils.ordinal(facing)) {
            case 0:
                currentSprite = sprites.get("standing_up_0");
                break;
            case 1:
                currentSprite = sprites.get("standing_left_0");
                break;
            case 2:
                currentSprite = sprites.get("standing_down_0");
                break;
            case 3:
                currentSprite = sprites.get("standing_right_0");
                break;
        }

        if (target != null) {
            walkRange.advance(PatchHelper.graphics.deltaTime);
            float time = this.walkRange.value;
            float stepDuration = 0.25f;
            // With 0.25-second steps, a value of 0.6 gives step 2 (walking frame 1), 0.3 gives
            // step 1 (standing frame), and below 0.25 gives step 0 (walking frame 0).
            int steps = (int) (time / stepDuration);

            float dx = target.x - position.x;
            float dy = target.y - position.y;
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            if (len != 0) {
                dx /= len;
                dy /= len;
            }

            // Movement counts as vertical when the horizontal part of the unit vector is under
            // 0.2. dx = 0.1 with dy = 0.99 gives direction 1.
            float angle = 0.2f;

            // walking direction: 1 up, 2 left, 3 down, 4 right
            int direction;
            if (Math.abs(dx) < angle && dy > 0) {
                direction = 1;
            } else if (Math.abs(dx) < angle && dy < 0) {
                direction = 3;
            } else if (dx > 0) {
                direction = 4;
            } else if (dx < 0) {
                direction = 2;
            } else {
                // A zero vector, as when already on the target, falls through to 3.
                direction = 3;
            }

            lastFacing = direction;

            switch (EnumUtils.ordinal(direction)) {
                case 0:
                    // Even step counts show a walking frame and odd ones a standing frame, which
                    // alternates steps with pauses.
                    if (steps % 2 == 0) {
                        currentSprite = sprites.get(steps == 0 ? "walking_up_0" : "walking_up_1");
                    } else {
                        currentSprite = sprites.get("standing_up_0");
                    }
                    break;
                case 1:
                    if (steps % 2 == 0) {
                        currentSprite = sprites.get(steps == 0 ? "walking_left_0" : "walking_left_1");
                    } else {
                        currentSprite = sprites.get("standing_left_0");
                    }
                    break;
                case 2:
                    if (steps % 2 == 0) {
                        currentSprite = sprites.get(steps == 0 ? "walking_down_0" : "walking_down_1");
                    } else {
                        currentSprite = sprites.get("standing_down_0");
                    }
                    break;
                case 3:
                    if (steps % 2 == 0) {
                        currentSprite = sprites.get(steps == 0 ? "walking_right_0" : "walking_right_1");
                    } else {
                        currentSprite = sprites.get("standing_right_0");
                    }
                    break;
                default:
                    currentSprite = sprites.get("standing_down_0");
                    break;
            }
        }

        float rawH = getHeight();
        // Width keeps the frame's aspect at a nominal height of 192, while the drawn height bobs
        // through getHeight. A 96×128 frame draws 144 wide.
        float width = currentSprite.regionWidth * 192f / currentSprite.regionHeight;
        float x = position.x - width / 2f;
        float y = position.y + getBaseY() + yOffset;

        hitbox.set(x, y, width, rawH);
        batch.draw(currentSprite, x, y, width, rawH);

        // The shadow is width/1.8 wide with its aspect kept, centred on x, and lowered by 40
        // percent of its own height (sh/2.5).
        float sw = width / 1.8f;
        float sh = shadowSprite.regionHeight * sw / shadowSprite.regionWidth;
        float sx = position.x - sw / 2f;
        float sy = position.y - sh / 2.5f + getBaseY() + yOffset;
        batch.draw(shadowSprite, sx, sy, sw, sh);

        if (progressBar != null) {
            float value = progressBar.value;

            // The bar shows only when its value is nonzero and below threshold, so it hides when
            // empty and once full.
            if (value != 0f && value < progressBar.threshold) {
                TextureRegion progress = getSpriteFor(value);
                float progressHeightRatio = 0.75f;
                TextureRegion full = getSpriteFor(1f);
                // Width keeps the full frame's aspect at 57.6 pixels high, reduced to 75 percent.
                // Height grows with value and reaches 57.6 at value 1.
                float progressWidth = full.regionWidth * 57.600002f / full.regionHeight * progressHeightRatio;
                float progressHeight = progressBar.value * 57.600002f;

                // Flips vertically only when v is not above v2, so a region that is already
                // flipped is left as is.
                if (!(progress.v > progress.v2)) {
                    progress.flip(false, true);
                }

                // The bar sits 0.35 of the sprite width right of centre and 38.4 pixels above the
                // sprite's base.
                float progressX = position.x + width * 0.35f;
                float progressY = position.y + getBaseY() + yOffset + 38.4f;
                batch.draw(progress, progressX, progressY, progressWidth, progressHeight);
            }
        }
    }

    public abstract TextureRegion getSpriteFor(float progress);

    public void moveToward(Position target) {
        float dt = getBoostedDelta();
        float x = target.x - position.x;
        float y = target.y - position.y;
        float len = (float) Math.sqrt(x * x + y * y);
        // A zero distance keeps the vector at zero instead of dividing by zero. The step length
        // does not depend on the remaining distance.
        if (len != 0) {
            x /= len;
            y /= len;
        }

        // walkSpeed 100 gives 250 pixels per unit of boosted delta, so a boosted delta of 0.016
        // moves 4 pixels.
        float pixelSpeed = walkSpeed * 250f / 100f;
        float step = pixelSpeed * dt;
        float dx = x * step;
        float dy = step * y;

        position.x += dx;
        position.y += dy;
    }

    /**
     * Subclasses call this before their own per-frame logic.
     */
    public void update() {
        float t = PatchHelper.graphics.deltaTime * boostDecay;

        // Decays the boost by delta × boostDecay per frame and never lets it drop below the
        // boost's start.
        speedBoost.value -= t;

        if (speedBoost.value < speedBoost.start) {
            speedBoost.value = speedBoost.start;
        }

        // bob advances at twice the boosted delta.
        bob.advance(2 * getBoostedDelta());
    }

    /**
     * Calls on consecutive frames ramp the boost toward its end. Once the calls stop, update pulls
     * it back toward its start at delta × decay per frame.
     */
    public void boost(float decay) {
        boostDecay = decay;

        // Each call raises the boost by delta × 200, capped at the boost's end. A delta of
        // 0.016 adds 3.2.
        float t = PatchHelper.graphics.deltaTime * 200f;

        speedBoost.value += t;

        if (speedBoost.value > speedBoost.end) {
            speedBoost.value = speedBoost.end;
        }
    }

    public void findPath(Position target) {
        // The path starts from the fractional grid position that getGridPosition returns.
        routes = MultiTypeHolder.getGridInstance().findPath(getGridPosition(), target);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            Creature other = (Creature) o;
            return Objects.equals(this.uuid, other.uuid);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uuid);
    }

    public Position getGridPosition() {
        // Reverses the pixel scale without removing the half-cell offset, so a creature at (336,
        // 192) reports (3.5, 2).
        return new Position(position.x / 96f, position.y / 96f);
    }

    /**
     * Inner, non-static class, so advancing uses the owning creature's workSpeed.
     */
    public class Progress {
        public boolean done;
        public float threshold;
        public float value;

        public Progress(float threshold) {
            done = false;
            this.threshold = threshold;
            value = 0f;
        }

        /**
         * Threshold defaults to 1. Cat advances by half the boosted delta, so at workSpeed 100 and
         * a boost value of 1 a bar takes just over 2 seconds.
         */
        public Progress() {
            done = false;
            threshold = 1f;
            value = 0f;
        }

        public void advance(float f) {
            // workSpeed 100 passes f through unchanged and 50 halves it. done becomes true only
            // when value is strictly above threshold, and nothing here resets it.
            value += f * workSpeed / 100f;

            if (value > threshold) {
                done = true;
            }
        }
    }
}
