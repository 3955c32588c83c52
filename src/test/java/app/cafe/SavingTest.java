/*
 * Checks that a game saved by the autosave comes back unchanged after the activity is destroyed
 * and a new process starts. The test makes several purchases, waits out the autosave interval, and
 * captures a text description of the store state and the world. It then restarts and compares a
 * fresh description with the first.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.awkwardhandshake.cosplaycafe.R;

import app.data.PriceRange;
import app.data.ProductConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving. */
@RunWith(RobolectricTestRunner.class)
public class SavingTest {

    /**
     * Builds one comparable string from money, reputation, checkout level and cashiers, and the
     * count of cats on the board. It then adds, for each unlocked room only, its number, avatar id
     * and name, cat count, and the three upgrade levels run together without separators; levels 1,
     * 2 and 3 read "123". Locked rooms are skipped, so they never affect the comparison.
     */
    static String describe(PriceRange state, MainFragment f) {
        StringBuilder game = new StringBuilder("money " + state.money + ", level " + state.reputation
                + ", checkout " + state.checkout.level + "/" + state.checkout.cashiers + ", world cats " + f.presenter.gameWorld.board.activeItems.size());
        for (ProductConfig room : state.rooms) {
            if (room.unlocked) game.append(", room ").append(room.number).append(": avatar ").append(room.avatarId).append(" named ")
                    .append(app.avatars.AvatarRegistry.avatars.get(room.avatarId).name).append(", cats ").append(room.cats)
                    .append(", upgrades ").append(room.production.current).append(room.movementSpeed.current).append(room.cookingSpeed.current);
        }
        return game.toString();
    }

    @Test
    public void afterARestartOnTheSamePreferencesTheGameIsWhereItWas() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 2, 1_000_000));
        MainFragment f = GameFixture.start();
        tap(f.catManagerButton.button);
        // Buys the item in row 2 of the upgrade list in the open idol dialog.
        tap(IdolsTest.row((RecyclerView) GameFixture.controller.get().findViewById(R.id.upgradeRV), 2).buyButton.button);
        tap(f.idolDialog.nextButton);
        tap(f.idolDialog.hireButton.button);
        f.idolDialog.catNameField.editText.requestFocus();
        f.idolDialog.catNameField.editText.setText("Mochi");
        // Sends the name the way the keyboard's Done key would.
        f.idolDialog.catNameField.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        f.idolDialog.hide();
        play(700);
        tap(f.checkoutManagerButton.button);
        tap(f.checkoutDialog.upgradeButton.button);
        // The autosave interval (10 s) passes, then one frame's store tick saves.
        GameFixture.clock(10_001);
        play(16);
        // This is captured after the save tick, so it describes what was just written.
        String before = describe(GameFixture.store().getState(), f);

        // The activity is fully torn down before the new process, so the second description can
        // only match if the state was restored from the saved preferences.
        GameFixture.controller.pause().stop().destroy();
        GameFixture.newProcess();
        f = GameFixture.start();
        assertEquals(before, describe(GameFixture.store().getState(), f));
    }
}
