/*
 * Adapts three update actions to BiConsumer, chosen by which constructor supplied the target. With
 * a GameBoard, it takes a floor and an avatar id and restyles that floor's cats. With a Customer,
 * it removes that customer from the list passed as value and ignores the key. With a
 * PreferenceStore, it sets each avatar's name from a stored string.
 */
package app.game;

import java.util.ArrayList;
import java.util.function.BiConsumer;

import app.avatars.Avatar;
import app.prefs.PreferenceStore;
import app.sprites.Cat;
import app.sprites.Creature;
import app.sprites.Customer;

public final class IndexedUpdater implements BiConsumer {
    public final int kind;
    public final Object target;

    public IndexedUpdater(GameBoard board) {
        this.kind = 0;
        this.target = board;
    }

    public IndexedUpdater(Customer customer) {
        this.kind = 1;
        this.target = customer;
    }

    public IndexedUpdater(PreferenceStore store) {
        this.kind = 2;
        this.target = store;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (kind) {
            // Every active item must be a Cat. Cats on the floor given as key are renamed and
            // reload their sprites; key 2 with value 5 gives cat_5 on floor 2.
            case 0:
                GameBoard board = (GameBoard) target;
                Integer floor = (Integer) key;
                Integer avatarId = (Integer) value;
                for (Creature creature : board.activeItems) {
                    Cat cat = (Cat) creature;
                    if (cat.index == floor) {
                        cat.name = "cat_" + avatarId;
                        cat.loadSprites();
                    }
                }
                break;
            case 1:
                Customer customer = (Customer) target;
                ArrayList<?> list = (ArrayList<?>) value;
                // ArrayList.remove(Object) drops only the first element equal to the customer and
                // leaves the list unchanged if there is none.
                list.remove(customer);
                break;
            default:
                PreferenceStore store = (PreferenceStore) target;
                Integer id = (Integer) key;
                Avatar avatar = (Avatar) value;
                // For id 7 the key is avatar.7.name, and the avatar's current name is overwritten
                // with whatever getString returns for it.
                avatar.name = store.getString("avatar." + id + ".name");
                break;
        }
    }
}
