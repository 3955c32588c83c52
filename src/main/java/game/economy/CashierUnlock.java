/*
 * buyCashier buys the bonus keyed checkout_cashiers_bonus and, only if that succeeds, raises
 * checkout_level_bonus by one level with no charge, returning that level-up result. newCheckout
 * just returns a new CookieProduction.
 */
package game.economy;

import app.model.Inventory;
import app.model.Checkouts;
import model.CookieProduction;
import services.Services;

public class CashierUnlock extends EconomyService implements Checkouts {
    public CashierUnlock() {
        super(2);
    }

    @Override  // app.model.Checkouts
    public CookieProduction newCheckout() {
        return new CookieProduction();
    }

    @Override  // app.model.Checkouts
    public boolean buyCashier() {
        Inventory inventory = Services.get(Inventory.class);
        if(inventory.buyByKey("checkout_cashiers_bonus")) {
            return inventory.levelUp(inventory.getItem("checkout_level_bonus"));
        }

        return false;
    }
}
