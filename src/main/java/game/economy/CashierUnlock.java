package game.economy;

import app.model.Inventory;
import app.model.Profile;
import model.CookieProduction;
import services.Services;

public class CashierUnlock extends EconomyService implements Profile {
    public CashierUnlock() {
        super(2);
    }

    @Override  // app.model.Profile
    public CookieProduction getTier() {
        return new CookieProduction();
    }

    @Override  // app.model.Profile
    public boolean isVerified() {
        Inventory inventory = Services.get(Inventory.class);
        if(inventory.hasItem("checkout_cashiers_bonus")) {
            return inventory.contains(inventory.getItem("checkout_level_bonus"));
        }

        return false;
    }
}
