/*
 * Checks that one refresh brings the HUD in line with the store. This covers the money and cookie
 * texts, the reputation bar and its gold-left text, the level-up button, and whether the idol and
 * checkout buttons are lit. A fresh one-floor game with no money is compared before and after a
 * full reputation goal of gold is added, with the next floor staying locked at level 3 in both.
 */
package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.awkwardhandshake.cosplaycafe.R;

import app.data.PriceRange;
import app.floor.ui.CatViewHolder;
import app.storage.Holder;
import format.NumberFormats;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD refresh. */
@RunWith(RobolectricTestRunner.class)
public class HudTest {

    static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /** The idols and checkouts buttons stay clickable; enabled, they show their chip and rays. */
    static boolean lit(CatViewHolder button) {
        // Lit is judged only by the chip's visibility, because the buttons themselves stay
        // clickable either way.
        return button.chipView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theHudFollowsTheStore() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 0));
        MainFragment f = GameFixture.start();
        Holder store = GameFixture.store();
        GameFixture.refresh();
        PriceRange state = store.getState();
        // Gold still needed is goal × (1 − progress): with a goal of 1,000 and progress 0.25, the
        // text shows 750.
        BigDecimal left = state.reputationGoal.multiply(BigDecimal.ONE.subtract(BigDecimal.valueOf(state.reputationProgress)));

        assertEquals(NumberFormats.format(state.money), text(f.currentMoneyText));
        assertEquals(NumberFormats.format(state.cookies), text(f.currentCookieText));
        // Progress is a fraction of 1 and the bar counts hundredths, truncated by the int cast:
        // 0.257 shows 25.
        assertEquals((int) (state.reputationProgress * 100), f.headerView.progressBar.getProgress());
        assertEquals(f.getString(R.string.collect_gold_format, NumberFormats.format(left)), text(f.headerView.progressText));
        assertFalse(f.reputationLevelUpButton.button.isEnabled());
        // While the bar is not full, the button names the next level, reputation + 1.
        assertEquals(f.getString(R.string.level_format, String.valueOf(state.reputation + 1)), text(f.reputationLevelUpButton.textView));
        assertFalse(f.buildActionButton.button.isEnabled());
        assertFalse(lit(f.catManagerButton));
        assertFalse(lit(f.checkoutManagerButton));

        // A full bar's worth of gold: enough to hire, add a cashier and level up.
        GameFixture.addMoney(store, state.reputationGoal);
        // The added gold fills the bar, as the 100 progress below confirms, and the refresh
        // redraws the HUD from the new state.
        GameFixture.refresh();
        // Read again so that the money text is compared with the new total.
        state = store.getState();
        assertEquals(NumberFormats.format(state.money), text(f.currentMoneyText));
        assertEquals(100, f.headerView.progressBar.getProgress());
        assertEquals(f.getString(R.string.ready_to_level_up), text(f.headerView.progressText));
        assertTrue(f.reputationLevelUpButton.button.isEnabled());
        assertEquals(f.getString(R.string.level_up), text(f.reputationLevelUpButton.textView));
        assertTrue(lit(f.catManagerButton));
        assertTrue(lit(f.checkoutManagerButton));
        // The next floor needs reputation level 3.
        assertFalse(f.buildActionButton.button.isEnabled());
        assertEquals(f.getString(R.string.level_format, "3"), text(f.headerBar.valueText));
    }
}
