package app.simulation;

import java.util.Arrays;

import app.sprites.Customer;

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
        agent.moveTo(agent.destination);
    }
}
