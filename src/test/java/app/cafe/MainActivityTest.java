package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.geom.Position;
import app.sprites.Creature;
import app.storage.Holder;
import format.NumberFormats;
import store.MergeTransaction;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAppStartsRunsFramesAndTheHudShowsTheStoresMoney() {
        GameFixture.newProcess();
        MainFragment fragment = GameFixture.start();
        Holder store = (Holder) fragment.dataStore;

        store.run(new MergeTransaction(store, new BigDecimal(1234)));
        GameFixture.refresh();
        assertEquals(NumberFormats.format(store.getPriceRange().minPrice), fragment.currentMoneyText.getText().toString());

        assertFalse(fragment.presenter.gameWorld.spawner.activeItems.isEmpty());
        Creature customer = fragment.presenter.gameWorld.spawner.activeItems.get(0);
        Position before = new Position(customer.position);
        GameFixture.play(500);
        assertNotEquals(before, customer.position);
    }
}
