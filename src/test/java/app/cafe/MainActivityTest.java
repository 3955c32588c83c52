package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.awkwardhandshake.cosplaycafe.R;

import app.geom.Position;
import app.sprites.Creature;
import app.storage.Holder;
import format.NumberFormats;
import store.MergeTransaction;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main Looper for ms milliseconds of frames, in frame-sized steps. */
    static void play(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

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
        play(500);
        assertNotEquals(before, customer.position);
    }
}
