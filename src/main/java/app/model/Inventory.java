package app.model;

import app.upgrade.UpgradeType;
import model.BonusUpgrade;
import model.Room;

import java.util.List;
import java.util.Set;

/**
 * Items are BonusUpgrade values, found by key or by Room. The caller's target type picks T in
 * findItem.
 */
public interface Inventory {

	boolean buyByKey(String key);

	<T extends BonusUpgrade> T findItem(Room room, UpgradeType type);

	Set<BonusUpgrade> itemsOf(Room room);

	BonusUpgrade getItem(String key);

	void refreshAll();

	boolean buy(BonusUpgrade item);

	boolean levelUp(BonusUpgrade item);

	boolean isMaxed(BonusUpgrade item);

	List<BonusUpgrade> listAll();

}
