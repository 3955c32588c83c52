package app.cafe;

import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import com.awkwardhandshake.cosplaycafe.R;
import actions.StoreActions;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rate prompt once a floor past the sixth (index 6) is bought: "later" and "sure", remembered. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** Opens and closes the idol dialog as a player does; answers the rate dialog it brought up, or null. */
    static Dialog closeIdols() {
        MainFragment f = GameFixture.fragment();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(f.catManagerButton.button);
        // Tapping the idol dialog's shadow fails unless the dialog is shown.
        tap(f.idolDialog.shadowView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    static void restart() {
        GameFixture.controller.pause().stop().destroy();
        GameFixture.newProcess();
        GameFixture.start();
    }

    static boolean shows(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void closingTheIdolsPastTheSixthFloorAsksForARatingLaterAgainAndSureNeverAgain() {
        // Six floors, and the level and money for the seventh (index 6).
        GameFixture.saveGame(store -> {
            GameFixture.pastOpening(store, 6, 0);
            GameFixture.levelUpTo(store, (int) store.getState().rooms.get(6).requiredReputation);
            // The checkout's first tier is passed (else its tutorial step is due at this level).
            GameFixture.addMoney(store, 1_000_000_000L);
            while (store.getState().checkout.level < 11) StoreActions.run(store, 4);
            GameFixture.setMoney(store, store.getState().rooms.get(6).unlockPrice.longValue());
        });
        MainFragment f = GameFixture.start();
        assertNull(closeIdols());
        tap(f.buildActionButton.button);
        tap(f.unlockFloorDialog.unlockFloorButton.button);
        assertTrue(GameFixture.store().getState().rooms.get(6).unlocked);

        Dialog prompt = closeIdols();
        assertTrue(shows(prompt, "Do you like the game?") && shows(prompt, "Rate now") && shows(prompt, "Later"));
        tap(prompt.findViewById(R.id.rateLaterBtn));
        assertFalse(prompt.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(f.getActivity()).getBoolean("IS_RATED", true));
        // Not asked again in this process.
        assertNull(closeIdols());

        restart();
        prompt = closeIdols();
        tap(prompt.findViewById(R.id.rateNowBtn));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(GameFixture.controller.get()).getBoolean("IS_RATED", false));
        Intent store = shadowOf(GameFixture.controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + GameFixture.controller.get().getPackageName(), store.getDataString());

        restart();
        assertNull(closeIdols());
    }
}
