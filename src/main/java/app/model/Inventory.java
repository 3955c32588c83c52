package app.model;

import app.upgrade.UpgradeType;
import model.BonusUpgrade;
import model.Room;

import java.util.List;
import java.util.Set;

/**
 * Items are BonusUpgrade values, found by name or by Room. The caller's target type picks T in
 * findItem.
 */
public interface Inventory {

	boolean hasItem(String name);

	<T extends BonusUpgrade> T findItem(Room room, UpgradeType checkInt);

	Set<BonusUpgrade> itemsOf(Room room);

	BonusUpgrade getItem(String name);

	void clear();

	boolean remove(BonusUpgrade claim);

	boolean contains(BonusUpgrade claim);

	boolean add(BonusUpgrade claim);

	List<BonusUpgrade> listAll();

}
