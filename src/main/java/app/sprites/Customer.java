package app.sprites;

import app.geom.Position;
import app.scene.SpriteRegistry;
import app.simulation.ShopperRoute;
import graphics.TextureRegion;
import library.version.MultiTypeHolder;

/**
 * A shopper on the ground floor. It walks its route stage by stage (ShopperRoute); the game
 * screen serves it at its checkout's marker, sets progressBar.done and so sends it home.
 */
public class Customer extends Creature {
    public final ShopperRoute route;
    /** The checkout whose queue it joined, or null. */
    public FloatPoint checkout;
    /** Home, in grid cells: where it spawned unless the screen gives it another. */
    public Position home;

    public Customer(Position gridPosition, String spriteName) {
        super(gridPosition, spriteName, 0);
        route = new ShopperRoute(this);
        progressBar = new Progress();
        home = gridPosition;
    }

    @Override
    public void update() {
        super.update();

        if (routes != null) {
            final Position next = MultiTypeHolder.getGridInstance().findClosestPoint(routes, position);
            target = next;
            if (next != null) {
                moveToward(next);
                return;
            }
            routes = null;
        }

        // Standing still: a queuing customer keeps its place until served, any other moves on.
        if (route.index >= 0 && ShopperRoute.SHOPPER_STAGE.values()[route.index]
                == ShopperRoute.SHOPPER_STAGE.MOVING_IN_QUEUE && !progressBar.done) {
            route.keepPlace();
        } else if (!route.isFinished()) {
            route.advance();
        }
    }

    @Override
    public TextureRegion getSpriteFor(float progress) {
        return SpriteRegistry.copyScaled("progressbar_fill_gradient_customer", progress);
    }
}
