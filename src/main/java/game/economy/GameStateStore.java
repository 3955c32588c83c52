/*
 * Saves and loads game state by calling save or load on the bakery, the checkout, each room and
 * each bonus upgrade, in that order. Storage starts as an in-memory preference store until attach
 * replaces it, and current returns whichever store is set.
 */
package game.economy;

import app.prefs.MemoryPreferenceStore;
import app.model.Session;
import app.prefs.PreferenceStore;
import model.SharedState;
import model.BonusUpgrade;
import model.Room;

public class GameStateStore extends EconomyService implements Session {
    public PreferenceStore storage;

    public GameStateStore() {
        super(2);
        this.storage = new MemoryPreferenceStore(1);
    }

    @Override  // app.model.Session
    public void save() {
        SharedState.bakery.save();
        SharedState.checkout.save();
        for(Room room: SharedState.rooms) {
            room.save();
        }

        for(BonusUpgrade upgrade: SharedState.bonuses) {
            upgrade.save();
        }

        // After every part is saved, the configured save.game.version is recorded under
        // current.save.game.version; load does not read it back.
        String version = this.config().get("save.game.version");
        this.storage.put("current.save.game.version", version);
    }

    @Override  // app.model.Session
    public void attach(PreferenceStore store) {
        this.storage = store;
    }

    @Override  // app.model.Session
    public void load() {
        SharedState.bakery.load();
        SharedState.checkout.load();
        for(Room room: SharedState.rooms) {
            room.load();
        }

        for(BonusUpgrade upgrade: SharedState.bonuses) {
            upgrade.load();
        }
    }

    @Override  // app.model.Session
    public PreferenceStore current() {
        return this.storage;
    }
}
