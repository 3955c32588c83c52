package app.simulation;

import grid.LevelGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.game.CustomerCache;
import app.game.IndexedUpdater;
import app.game.MarkerRegistry;
import app.geom.Position;
import app.sprites.Customer;
import app.sprites.FloatPoint;

public class ShopperRoute {

    public enum SHOPPER_STAGE {
        GOING_TO_ENTRANCE,
        GOING_TO_POOL,
        GOING_TO_QUEUE,
        MOVING_IN_QUEUE,
        MAKING_PURCHASE,
        GOING_TO_EXIT,
        RETURNING_TO_HOME,
        FINISHED
    }

    public int index = -1;

    public final Customer agent;

    public ShopperRoute(Customer agent) {
        this.agent = agent;
    }

    public boolean isFinished() {
        // The index > 0 check keeps the initial -1 from indexing values().
        return index > 0 &&
                SHOPPER_STAGE.values()[index] == SHOPPER_STAGE.FINISHED;
    }

    public void stepBack() {
        // There is no lower bound, so index can go below -1, and isFinished() stays false.
        index--;
    }

    public void returnHome() {
        // This depends on the enum order: RETURNING_TO_HOME is ordinal 6.
        index =
                Arrays.asList(SHOPPER_STAGE.values()).indexOf(SHOPPER_STAGE.RETURNING_TO_HOME);
        agent.findPath(agent.home);
    }

    /**
     * Moves on to the next stage and starts its walk. A customer whose purchase is done before it
     * sets off only passes by on its way home. With no unlocked checkout it stays in the pool, and
     * the next call tries the queue again.
     */
    @SuppressWarnings("unchecked")
    public void advance() {
        index++;
        switch (SHOPPER_STAGE.values()[index]) {
            case GOING_TO_ENTRANCE:
                if (agent.progressBar.done) {
                    returnHome();
                } else {
                    agent.findPath(anyOf((List<Position>) LevelGrid.getInstance().entrances));
                }
                return;
            case GOING_TO_POOL:
                Position spot = null;
                for (Position p : (List<Position>) LevelGrid.getInstance().cellsOrPool) {
                    if (spot == null || lineAt(1, p).size() < lineAt(1, spot).size()) spot = p;
                }
                lineAt(1, spot).add(agent);
                agent.findPath(spot);
                return;
            case GOING_TO_QUEUE:
                MarkerRegistry markers = MarkerRegistry.getInstance();
                FloatPoint best = null;
                for (FloatPoint checkout : (List<FloatPoint>) LevelGrid.getInstance().checkouts) {
                    if (checkout.unlocked && markers.markers.containsKey(checkout) && (best == null
                            || queueOf(checkout).size() < queueOf(best).size())) best = checkout;
                }
                if (best == null) {
                    stepBack();
                    return;
                }
                leaveLines();
                agent.checkout = best;
                queueOf(best).add(agent);
                agent.findPath(placeInQueue());
                return;
            case MAKING_PURCHASE:
                leaveLines();
                agent.checkout = null;
                return;
            case GOING_TO_EXIT:
                agent.findPath(anyOf((List<Position>) LevelGrid.getInstance().entrances));
                return;
            case RETURNING_TO_HOME:
                returnHome();
                return;
        }
    }

    /**
     * While queuing: walks up to the customer's place in the line below its checkout's marker,
     * and at the front takes the free marker to be served.
     */
    public void keepPlace() {
        Position place = placeInQueue();
        Position at = agent.getGridPosition();
        MarkerRegistry.Marker marker = MarkerRegistry.getInstance().markers.get(agent.checkout);
        if ((int) at.x != (int) place.x || (int) at.y != (int) place.y) {
            agent.findPath(place);
        } else if (place.equals(marker.position) && marker.isEmpty()) {
            marker.target = agent;
        }
    }

    /** The cell of the agent in its queue: the marker's, one lower for each customer ahead. */
    private Position placeInQueue() {
        Position front = MarkerRegistry.getInstance().markers.get(agent.checkout).position;
        return new Position(front.x, front.y - queueOf(agent.checkout).indexOf(agent));
    }

    private ArrayList<Customer> queueOf(FloatPoint checkout) {
        return lineAt(2, MarkerRegistry.getInstance().markers.get(checkout).position);
    }

    /** The customers at a pool spot (kind 1) or in a checkout's queue (kind 2). */
    private static ArrayList<Customer> lineAt(int kind, Position point) {
        CustomerCache cache = CustomerCache.getInstance();
        return cache.entries.get(cache.new CacheKey(kind, point));
    }

    private void leaveLines() {
        CustomerCache.getInstance().entries.forEach(new IndexedUpdater(agent));
    }

    private static Position anyOf(List<Position> points) {
        return points.get(new Random().nextInt(points.size()));
    }
}
