/*
 * Tests reputation level-ups and the floating coins. Adding money equal to the reputation goal
 * fills the bar and enables the level-up button. The reputation dialog offers the reward, or five
 * times it through a rewarded ad. The level rises at the tap, while money arrives only when the
 * coins reach the counter. The coins start at the money button's centre, scatter for 850 ms, fly
 * to the money coin view and are removed once they credit their value.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import adsdk.AdError;
import app.coin.CoinView;
import app.data.PriceRange;
import app.game.Vector2;
import format.NumberFormats;
import remote.RemoteAdLoader;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reputation and its rewards, and the floating coins. */
@RunWith(RobolectricTestRunner.class)
public class ReputationTest {

    static PriceRange state() {
        return GameFixture.store().getState();
    }

    /**
     * Centre in screen coordinates: the location on screen plus half the width and half the
     * height.
     */
    static Vector2 centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Vector2(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    @Test
    public void theLevelUpButtonEnablesOnAFullBarAndTheFreeRewardSendsCoinsAndRaisesTheLevel() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 1000));
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        PriceRange before = state();
        assertFalse(f.reputationLevelUpButton.button.isEnabled());
        // Before the bar is full, the button is disabled and names the next level.
        assertEquals("Level " + (before.reputation + 1), f.reputationLevelUpButton.textView.getText().toString().trim());

        // The bar fills with what the bakery earns.
        GameFixture.addMoney(GameFixture.store(), before.reputationGoal);
        GameFixture.refresh();
        assertTrue(f.reputationLevelUpButton.button.isEnabled());
        assertEquals("Level up!", f.reputationLevelUpButton.textView.getText().toString().trim());
        assertEquals("Ready to level up!", f.headerView.progressText.getText().toString());
        assertEquals(100, f.headerView.progressBar.getProgress());

        tap(f.reputationLevelUpButton.button);
        assertTrue(seen(f.reputationDialog.view));
        BigDecimal reward = state().reputationReward;
        assertEquals(NumberFormats.format(reward), f.reputationDialog.moneyButton.textView.getText().toString());
        // The video button shows the reward times 5.
        assertEquals(NumberFormats.format(reward.multiply(new BigDecimal(5))), f.reputationDialog.videoButton.textView.getText().toString());
        BigDecimal money = GameFixture.money();
        tap(f.reputationDialog.moneyButton.button);
        // The level rises at the tap, but the money is only checked after 3 s, when the coins have
        // landed.
        assertEquals(before.reputation + 1, (int) state().reputation);
        assertFalse(seen(f.reputationDialog.view));
        play(3000);
        GameFixture.assertMoney(money.add(reward));
        // No coin views are left in the floating layer once they have credited.
        assertEquals(0, ((ViewGroup) f.floatingGoldView.view).getChildCount());
        GameFixture.refresh();
        assertFalse(f.reputationLevelUpButton.button.isEnabled());
    }

    @Test
    public void theFiveTimesRewardComesThroughARewardedAdAndNothingWhenTheAdIsNotShown() {
        AdsTest.saveLevelUpReady();
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        tap(f.reputationLevelUpButton.button);
        PriceRange before = state();
        BigDecimal money = GameFixture.money();

        // Error code 3 makes the ad fail. The dialog stays open, and the level and money do not
        // change.
        RemoteAdLoader.showError = new AdError(3, "No fill.");
        tap(f.reputationDialog.videoButton.button);
        assertTrue(seen(f.errorView.rootView));
        assertTrue(seen(f.reputationDialog.view));
        assertEquals(before.reputation, state().reputation);
        GameFixture.assertMoney(money);

        // Clearing showError lets the next ad show and grant the fivefold reward.
        RemoteAdLoader.showError = null;
        tap(f.reputationDialog.videoButton.button);
        assertEquals(before.reputation + 1, (int) state().reputation);
        assertFalse(seen(f.reputationDialog.view));
        play(3000);
        GameFixture.assertMoney(money.add(before.reputationReward.multiply(new BigDecimal(5))));
    }

    @Test
    public void floatingCoinsFlyFromTheButtonToTheMoneyCounterAndCreditTheirValue() {
        AdsTest.saveLevelUpReady();
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        tap(f.reputationLevelUpButton.button);
        ViewGroup layer = (ViewGroup) f.floatingGoldView.view;
        // The layer is drawn into an offscreen bitmap of its own size each frame, as the display
        // would draw it.
        Canvas screen = new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888));
        BigDecimal reward = state().reputationReward;
        BigDecimal money = GameFixture.money();
        Vector2 from = centre((View) f.reputationDialog.moneyButton.view);
        Vector2 to = centre(f.currentMoneyCoinView);

        // performClick runs the click without playing a frame, so the 25 coins are checked at
        // their start.
        f.reputationDialog.moneyButton.button.performClick();
        assertEquals(25, layer.getChildCount());
        CoinView coin = (CoinView) layer.getChildAt(0);
        assertEquals(from.x, coin.animation.start.x, 0.5f);
        assertEquals(from.y, coin.animation.start.y, 0.5f);
        // The display draws each frame; a coin scatters for 850 ms, then flies to the counter.
        for (int frame = 0; frame < 60; frame++) {
            play(16);
            layer.draw(screen);
        }
        assertNotNull(coin.animation.position);
        assertEquals(to.x, coin.animation.end.x, 0.5f);
        assertEquals(to.y, coin.animation.end.y, 0.5f);
        // Money is still unchanged while the coins are in flight.
        GameFixture.assertMoney(money);
        // Waits up to 150 more frames (2.4 s) for every coin to reach the counter and be removed.
        for (int frame = 0; frame < 150 && layer.getChildCount() > 0; frame++) {
            play(16);
            layer.draw(screen);
        }
        assertEquals(0, layer.getChildCount());
        GameFixture.assertMoney(money.add(reward));
    }
}
