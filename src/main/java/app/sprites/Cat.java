/*
 * Creature that follows grid routes and runs a phase-driven behavior. Each update steers toward
 * the closest route point. When the route runs out, or the progress bar completes, it calls
 * PhaseRunner.runPhase to choose the next step; a route that runs out while leaving marks the cat
 * finished instead. Drawing adds a status bubble that fades in while the cat works and a cookie
 * bubble during one phase. starTurn advances every frame at a fifth of the raw delta.
 */
package app.sprites;

import app.game.BaseBoard;
import app.game.DelayedCallback;
import app.game.Oscillator;
import app.scene.SpriteRegistry;
import app.simulation.PhaseRunner;
import shared.FrameKeys;
import shared.PatchHelper;
import enums.EnumUtils;
import app.geom.Position;
import graphics.Batch;
import graphics.Sprite;
import graphics.TextureRegion;
import library.version.MultiTypeHolder;
import stage.StageState;

public class Cat extends Creature {
    public final Position seatPosition;
    public final PhaseRunner behavior;
    public final Oscillator starTurn;
    public DelayedCallback floorBinding;
    public final boolean starred;
    /**
     * Set once a leaving cat's route runs out; nothing here clears it.
     */
    public boolean finished;
    /**
     * Frame name that SpriteRegistry looks up for both bubbles.
     */
    public String cookieName;

    public Cat(Position gridPosition, BaseBoard.Slot seat, int floor, int avatar, boolean isStarred) {
        super(gridPosition, FrameKeys.concat("cat_", avatar), floor);
        seatPosition = seat.position;
        behavior = new PhaseRunner(this);
        starred = isStarred;
        facing = seat.facing;
        starTurn = new Oscillator(0f, 1f);
    }

    @Override
    public void update() {
        super.update();

        float t = PatchHelper.graphics.deltaTime;
        // Uses the raw delta, so speed boosts do not affect starTurn.
        starTurn.advance(t / 5f);

        if (routes != null) {
            // target is assigned even when null, which switches Creature.draw back to standing
            // frames.
            final Position next = MultiTypeHolder.getGridInstance().findClosestPoint(routes, position);
            target = next;

            // No closest point means the route is used up. Routes are cleared before runPhase so
            // that a route set inside runPhase is kept. A cat sent away (leaving) is marked
            // finished instead.
            if (next == null) {
                routes = null;

                if (behavior.leaving) {
                    finished = true;
                } else {
                    behavior.runPhase();
                }
            } else {
                // Steps by the boosted delta, so a boosted cat walks faster.
                moveToward(next);
            }
        }

        if (progressBar != null) {
            // Advances by half the boosted delta. The bar is dropped before runPhase, so a bar
            // started by the next phase survives.
            progressBar.advance(getBoostedDelta() / 2f);

            if (progressBar.done) {
                progressBar = null;
                behavior.runPhase();
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        renderStatus(batch, 1);
        super.draw(batch);

        // The bubble shows only in the phase whose value is 3, and only while the cat is not
        // sent away (leaving).
        if (EnumUtils.catPhaseValues()[behavior.phase] == 3 && !behavior.leaving) {
            Sprite bubble = SpriteRegistry.getFrame(cookieName);

            final float width = 96f;
            // Width is fixed at 96 and height keeps the frame's aspect ratio. A 64×48 frame gives
            // a height of 72.
            final float height = bubble.regionHeight * width / bubble.regionWidth;
            float x = position.x - width / 2 - 21.119999f;
            float y = StageState.getBaseY() + 75.840004f + (position.y - height / 2);

            if (facing == 3) {
                y -= 44f;
            }

            bubble.setSize(width, height);
            bubble.setPosition(x, y);
            bubble.setAlpha(1f);
            bubble.draw(batch);
        }
    }

    /**
     * The parameter shadows the field. The bubble draws only when EnumUtils.isSame matches the
     * given facing to the cat's, the cat's floor is the current floor, and a bar is running. draw
     * passes facing 1.
     */
    public void renderStatus(Batch batch, int facing) {
        if (EnumUtils.isSame(facing, this.facing) && index == StageState.currentFloor && progressBar != null) {
            Progress progress = progressBar;
            int catFacing = this.facing;
            Sprite bubble = SpriteRegistry.getFrame(cookieName);

            // Alpha is twice the bar value, capped at one, so the bubble fades in over the first
            // half. A value of 0.3 gives alpha 0.6.
            float progressValue = Math.min(progress.value * 2f, 1f);
            float width = 96f;
            final float height = bubble.regionHeight * width / bubble.regionWidth;
            float x = position.x - width / 2 + 3f;
            // A cat facing 1 gets the bubble at 192 minus 1.1 heights above the base; other
            // facings place it 32 below.
            float y = StageState.getBaseY() + (catFacing == 1 ? 192f - 1.1f * height : -32f) + (position.y - height / 3f);

            bubble.setSize(width, height);
            bubble.setPosition(x, y);
            bubble.setAlpha(progressValue);
            bubble.draw(batch);
        }
    }

    @Override
    public TextureRegion getSpriteFor(float progress) {
        // The fill is the named gradient frame, scaled by progress through copyScaled.
        return SpriteRegistry.copyScaled("progressbar_fill_gradient_cat", progress);
    }
}
