/*
 * Starts a fresh process and checks that a money transaction reaches the HUD text after a refresh.
 * Frames then run until a spawned customer has routes, and the test checks that it moves within
 * 500 ms.
 */
package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import app.geom.Position;
import app.sprites.Creature;
import app.storage.Holder;
import format.NumberFormats;
import store.AddMoneyTransaction;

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

        // The transaction changes the store, and the refresh is needed before the HUD text shows
        // it.
        store.run(new AddMoneyTransaction(store, new BigDecimal(1234)));
        GameFixture.refresh();
        assertEquals(NumberFormats.format(store.getState().money), fragment.currentMoneyText.getText().toString());

        // Customers come and go at random: wait for one on its way.
        Creature customer = null;
        // Waits at most 300 frames (4.8 s) for a spawned walker whose routes are set.
        for (int frame = 0; frame < 300 && customer == null; frame++) {
            GameFixture.play(16);
            for (Creature walker : fragment.presenter.gameWorld.spawner.activeItems) {
                if (walker.routes != null) customer = walker;
            }
        }
        assertNotNull(customer);
        // The position built here is the earlier value for the comparison after 500 ms.
        Position before = new Position(customer.position);
        GameFixture.play(500);
        assertNotEquals(before, customer.position);
    }
}
