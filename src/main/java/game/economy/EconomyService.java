/*
 * Gives economy services one variant number and an accessor for each service they use. Nothing is
 * cached, so each call asks Services again and nothing is held between calls.
 */
package game.economy;

import app.model.ClockService;
import app.model.Inventory;
import app.model.Config;
import app.model.Slots;
import app.model.Wallet;
import services.Services;

/**
 * Base of the economy services: each accessor looks the other service up in Services.
 */
public class EconomyService {
    public final int variant;

    public EconomyService(int variant) {
        this.variant = variant;
    }

    /**
     * Final, so a subclass cannot change how the wallet is found.
     */
    public final Wallet wallet() {
        return Services.get(Wallet.class);
    }

    public final Inventory inventory() {
        return Services.get(Inventory.class);
    }

    public final Config config() {
        return Services.get(Config.class);
    }

    public final Slots slots() {
        return Services.get(Slots.class);
    }

    public final ClockService clock() {
        return Services.get(ClockService.class);
    }
}
