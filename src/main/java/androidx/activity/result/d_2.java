package androidx.activity.result;

import app.model.ClockService;
import app.model.Inventory;
import app.model.Namer;
import app.model.Slots;
import app.model.Wallet;
import services.Services;

/**
 * Base of the economy services: each accessor looks the other service up in Services.
 */
public class d_2 {
    public final int variant;

    public d_2(int variant) {
        this.variant = variant;
    }

    public final Wallet Q() {
        return Services.get(Wallet.class);
    }

    public final Inventory R() {
        return Services.get(Inventory.class);
    }

    public final Namer S() {
        return Services.get(Namer.class);
    }

    public final Slots T() {
        return Services.get(Slots.class);
    }

    public final ClockService U() {
        return Services.get(ClockService.class);
    }
}
