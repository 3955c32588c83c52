/*
 * Tests the start of the app after an absence. startAfterTwoHours saves a game whose clock is set
 * back 7,200,000 ms (two hours), with one room, 500 money and a delivery. On start, the loading
 * view fades out and the offline gold dialog shows the amount and its double. Taking it credits
 * the amount once, and the rewarded-ad path credits twice the amount. A failed ad shows an error
 * banner above the dialog and credits nothing. A five-second pause credits the room's sale
 * directly, with no dialog.
 */
package app.cafe;

import static app.cafe.GameFixture.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import actions.StoreActions;
import adsdk.AdError;
import app.data.PriceRange;
import app.storage.Holder;
import app.upgrade.Rarity;
import format.NumberFormats;
import remote.RemoteAdLoader;
import store.DeliveryTransaction;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the app and the offline gold. */
@RunWith(RobolectricTestRunner.class)
public class OfflineGoldTest {

    /** Starts a game last played two hours ago: its cat kept cooking and the checkout selling. */
    static MainFragment startAfterTwoHours() {
        GameFixture.saveGame(store -> {
            // 7,200,000 ms is 2 h, so the save is dated two hours before the start.
            GameFixture.clock(-7_200_000);
            GameFixture.pastOpening(store, 1, 500);
            store.run(new DeliveryTransaction(store, 0, false, Rarity.COMMON));
            StoreActions.run(store, 1);
        });
        return GameFixture.start();
    }

    @Test
    public void theStartFadesTheLoadingViewShowsTheStoreAndTheOfflineGold() {
        MainFragment f = startAfterTwoHours();
        GameFixture.refresh();
        PriceRange state = GameFixture.store().getState();

        assertEquals(View.GONE, f.loadingView.rootView.getVisibility());
        // The icon's alpha reaching 0 with the root GONE shows the fade has finished.
        assertEquals(0f, f.loadingView.iconStub.getAlpha(), 0f);
        assertTrue(seen(f.uiRootView));
        assertEquals(NumberFormats.format(state.money), f.currentMoneyText.getText().toString());
        assertEquals(NumberFormats.format(state.cookies), f.currentCookieText.getText().toString());
        BigDecimal offline = f.offlineGoldDialog.offlineMoney;
        assertTrue(offline.signum() > 0);
        assertTrue(seen(f.offlineGoldDialog.view));
        // The amount text is trimmed before comparing, so surrounding whitespace does not matter.
        assertEquals(NumberFormats.format(offline), f.offlineGoldDialog.amountText.getText().toString().trim());
        // The extra button offers exactly twice the offline amount.
        assertEquals(NumberFormats.format(offline.multiply(BigDecimal.valueOf(2))), f.offlineGoldDialog.takeExtraButton.textView.getText().toString());
    }

    @Test
    public void takeCreditsTheShownAmountOnce() {
        MainFragment f = startAfterTwoHours();
        BigDecimal before = GameFixture.money();

        GameFixture.tap(f.offlineGoldDialog.takeButton.button);
        // 3 s of frames pass before the balance is checked, so the credit has arrived.
        GameFixture.play(3000);
        GameFixture.assertMoney(before.add(f.offlineGoldDialog.offlineMoney));
        assertFalse(seen(f.offlineGoldDialog.view));
    }

    @Test
    public void takeTwiceThroughARewardedAdCreditsTwiceTheAmount() {
        MainFragment f = startAfterTwoHours();
        BigDecimal before = GameFixture.money();

        GameFixture.tap(f.offlineGoldDialog.takeExtraButton.button);
        GameFixture.play(3000);
        GameFixture.assertMoney(before.add(f.offlineGoldDialog.offlineMoney.multiply(BigDecimal.valueOf(2))));
        assertFalse(seen(f.offlineGoldDialog.view));
    }

    @Test
    public void anAdNotShownShowsTheErrorBannerAndCreditsNothing() {
        MainFragment f = startAfterTwoHours();
        BigDecimal before = GameFixture.money();
        // showError makes the next rewarded ad fail with this error.
        RemoteAdLoader.showError = new AdError(0, "Activity is finishing.");

        GameFixture.tap(f.offlineGoldDialog.takeExtraButton.button);
        assertTrue(seen(f.errorView.rootView));
        // The error banner must be drawn over the dialog, not under it.
        assertTrue(GameFixture.over(f.errorView.rootView, f.offlineGoldDialog.view));
        GameFixture.play(3000);
        GameFixture.assertMoney(before);
        // The dialog stays open after the failure, and money is unchanged.
        assertTrue(seen(f.offlineGoldDialog.view));
    }

    @Test
    public void aShortAbsenceCreditsTheCheckoutSaleAtOnce() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 500));
        MainFragment f = GameFixture.start();
        Holder store = GameFixture.store();
        // The delivery stocks the checkout so a guest can buy.
        store.run(new DeliveryTransaction(store, 0, false, Rarity.COMMON));
        // A guest buys: the last sale time is now (the absence is counted from it).
        for (int i = 0; i < 1500 && store.getState().rooms.get(0).moneyEarned.signum() == 0; i++) GameFixture.play(16);
        // A second delivery leaves cookies in stock for the checkout to sell during the pause.
        store.run(new DeliveryTransaction(store, 0, false, Rarity.COMMON));
        BigDecimal before = GameFixture.money();
        BigDecimal soldBefore = store.getState().rooms.get(0).moneyEarned;

        // Away for five seconds: the checkout sells the cookies in stock meanwhile.
        GameFixture.controller.pause();
        GameFixture.play(5000);
        GameFixture.controller.resume();
        assertTrue(store.getState().rooms.get(0).moneyEarned.compareTo(soldBefore) > 0);
        GameFixture.assertMoney(before);
        GameFixture.play(1000);
        assertFalse(seen(f.offlineGoldDialog.view));
    }
}
