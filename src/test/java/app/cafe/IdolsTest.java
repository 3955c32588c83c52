/*
 * Tests of the idols button, the avatar dialog and the idol dialog. Each test saves a game through
 * GameFixture, starts the fragment, taps views and advances frames with play. It then checks the
 * views and the store's state. The helpers read list rows, the current room state, cats on the
 * board and shown bitmaps, so the assertions always see the state after the last tap or frame. The
 * idol dialog is reached with the same catManagerButton that first opens the avatar dialog while
 * room 0 still waits for its avatar.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.awkwardhandshake.cosplaycafe.R;

import adapters.UpgradeAdapter;
import app.data.ProductConfig;
import app.sprites.Cat;
import app.sprites.Creature;
import app.storage.Holder;
import format.NumberFormats;
import store.FloorTransaction;
import ui.AvatarDialog;
import ui.RoomPanelView;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The idols button, the avatar choice and the idol dialog. */
@RunWith(RobolectricTestRunner.class)
public class IdolsTest {

    /** Row i of an upgrade list, scrolled into view as a player scrolls to it. */
    static UpgradeAdapter.ItemHolder row(RecyclerView list, int i) {
        // scrollToPosition only asks for a layout, so 32 ms of frames are played before the row is
        // looked up.
        list.scrollToPosition(i);
        play(32);
        // The screen refresh (throttled by wall time) may rebind the list in the last frame: play on
        // until the row is laid out again.
        for (int frame = 0; frame < 30 && list.findViewHolderForAdapterPosition(i) == null; frame++) {
            play(16);
        }
        return (UpgradeAdapter.ItemHolder) list.findViewHolderForAdapterPosition(i);
    }

    /**
     * Reads the store's current state on every call, so a call made after a transaction sees its
     * effect, as with room(1).cats after hiring.
     */
    static ProductConfig room(int i) {
        return GameFixture.store().getState().rooms.get(i);
    }

    /**
     * Every active item on the board is cast to Cat, so this count relies on the board holding
     * only cats. A cat counts when its room index matches and its starred flag equals the one
     * asked for.
     */
    static int catsInWorld(int room, boolean starred) {
        int n = 0;
        for (Creature c : GameFixture.fragment().presenter.gameWorld.board.activeItems) {
            if (c.index == room && ((Cat) c).starred == starred) n++;
        }
        return n;
    }

    /**
     * The view's drawable must be a BitmapDrawable, or the cast throws.
     */
    static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Native graphics gives real pixels, so getPixel and sameAs below compare actual bitmap
     * contents.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withARoomWaitingTheIdolsButtonOffersTintedFreeAvatarsAndThePickBecomesTheRoomsAvatar() {
        // The introduction's gift is in the wallet: the opening's meeting comes, then room 0 waits for its avatar.
        GameFixture.saveGame(store -> GameFixture.addMoney(store, new BigDecimal(227)));
        MainFragment f = GameFixture.start();
        // Runs at most 40 steps while the tutorial dialog is seen. A shown choice button is
        // preferred over the next button. When neither is shown, 300 ms pass for the text to
        // finish.
        for (int i = 0; i < 40 && seen(f.tutorialDialog.view); i++) {
            View next = f.tutorialDialog.nextButton;
            for (Button choice : f.tutorialDialog.choiceButtons) if (choice.isShown()) next = choice;
            if (next.isShown()) tap(next); else play(300);
        }

        // The same button opens the avatar dialog rather than the idol dialog, because room 0 has
        // no avatar yet.
        tap(f.catManagerButton.button);
        assertTrue(seen(f.avatarDialog.view));
        assertFalse(seen(f.idolDialog.view));
        // Ids go into a set, so repeated characters would shrink it below the expected 4.
        Set<Integer> offered = new HashSet<>();
        for (AvatarDialog.AvatarViews v : f.avatarDialog.avatars) {
            assertTrue(seen(v.avatar));
            offered.add(v.character.id);
            // The icon is tinted top to bottom with the avatar's colours; its shadow keeps the frame.
            Bitmap icon = shownBitmap(v.avatar);
            // The top-centre pixel (row 0) must be the top colour, and the bottom row (height - 1)
            // must be the bottom colour.
            assertEquals(Color.parseColor(v.character.topColor), icon.getPixel(icon.getWidth() / 2, 0));
            assertEquals(Color.parseColor(v.character.bottomColor), icon.getPixel(icon.getWidth() / 2, icon.getHeight() - 1));
            // The shadow must equal the character's frame from the tile sheet unchanged.
            assertTrue(shownBitmap(v.avatarShadow).sameAs(app.game.TileSheet.getFrame(v.character.id)));
        }
        assertEquals(4, offered.size());
        // The OK button stays hidden until an avatar is picked.
        assertFalse(seen(f.avatarDialog.okButton.view));

        AvatarDialog.AvatarViews picked = f.avatarDialog.avatars.get(2);
        tap(picked.avatar);
        // 2.5 s of frames pass before the store is checked for the pick.
        play(2500);
        assertEquals(picked.character.id, room(0).avatarId);
        tap(f.avatarDialog.okButton.button);
        assertFalse(seen(f.avatarDialog.view));
    }

    @Test
    public void theIdolDialogHiresTheFifteenthCatAndGivesAStar() {
        // Money is set to 1e9 to pay for 13 FloorTransaction runs on room 1. It is then reset to
        // 100000, so the hire price can be subtracted from a known amount. The test expects 15
        // cats after one hire, so room 1 holds 14 before it.
        GameFixture.saveGame(store -> {
            GameFixture.pastOpening(store, 2, 0);
            GameFixture.setMoney(store, 1_000_000_000L);
            for (int cat = 1; cat < 14; cat++) store.run(new FloorTransaction(store, 1, 1));
            GameFixture.setMoney(store, 100_000);
        });
        MainFragment f = GameFixture.start();
        RoomPanelView dialog = f.idolDialog;
        RecyclerView upgrades = GameFixture.controller.get().findViewById(R.id.upgradeRV);
        tap(f.catManagerButton.button);
        assertTrue(seen(dialog.view));
        // The next button moves the selection from room 0 to room 1.
        tap(dialog.nextButton);
        assertEquals(1, dialog.selectedIndex);
        // With 14 cats the star row shows its locked text, and it has no value and no enabled buy
        // button.
        assertEquals("Hire 1 more cats", row(upgrades, 0).lockedText.getText().toString());
        assertFalse(seen(row(upgrades, 0).value));
        assertFalse(row(upgrades, 0).buyButton.button.isEnabled());

        BigDecimal price = room(1).catPrice;
        assertEquals(NumberFormats.format(price), dialog.hireButton.textView.getText().toString());
        // Plain cats on the board are counted before hiring, so exactly one new walker can be
        // checked.
        int cats = catsInWorld(1, false);
        tap(dialog.hireButton.button);
        GameFixture.assertMoney(new BigDecimal(100_000).subtract(price));
        assertEquals(15, room(1).cats);
        assertEquals(cats + 1, catsInWorld(1, false));
        // At 15 cats the hire button turns disabled.
        assertFalse(dialog.hireButton.button.isEnabled());

        // The row is fetched again, because the list rebinds after the hire.
        UpgradeAdapter.ItemHolder star = row(upgrades, 0);
        assertFalse(seen(star.lockedText));
        assertTrue(seen(star.value));
        BigDecimal starPrice = room(1).starPrice;
        assertEquals(NumberFormats.format(starPrice), star.buyButton.textView.getText().toString());
        BigDecimal money = GameFixture.money();
        tap(star.buyButton.button);
        assertEquals(1, room(1).starCats);
        GameFixture.assertMoney(money.subtract(starPrice));
        // One plain cat of the room leaves the floor and a starred one takes its place.
        for (int i = 0; i < 40 && catsInWorld(1, true) == 0; i++) play(500);
        assertEquals(1, catsInWorld(1, true));
        // The room still has 15 cats on the board: 14 plain and 1 starred.
        assertEquals(14, catsInWorld(1, false));
    }

    @Test
    public void theIdolDialogUpgradesTheRoomRenamesItsCatAndShowsTheLockedRoom() {
        // Only room 0 is past the opening, with 100000 money, so room 1 shows as locked.
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 100_000));
        MainFragment f = GameFixture.start();
        RoomPanelView dialog = f.idolDialog;
        RecyclerView upgrades = GameFixture.controller.get().findViewById(R.id.upgradeRV);
        tap(f.catManagerButton.button);
        assertEquals(0, dialog.selectedIndex);
        assertFalse(seen(dialog.prevButton));

        // Rows 1-3: cookie production, movement speed, cooking speed.
        UpgradeAdapter.ItemHolder speed = row(upgrades, 2);
        // The value reads the current percentage, then the step a purchase adds.
        assertEquals("0% +1%", speed.value.getText().toString());
        BigDecimal price = room(0).movementSpeed.cost;
        assertEquals(NumberFormats.format(price), speed.buyButton.textView.getText().toString());
        tap(speed.buyButton.button);
        assertEquals(1, room(0).movementSpeed.current);
        GameFixture.assertMoney(new BigDecimal(100_000).subtract(price));
        // The row is fetched again after the purchase to read its rebound text and new cost.
        speed = row(upgrades, 2);
        assertEquals("1% +1%", speed.value.getText().toString());
        assertEquals(NumberFormats.format(room(0).movementSpeed.cost), speed.buyButton.textView.getText().toString());
        // The room's cats walk faster (101 %) and cook as before.
        assertEquals(101f, f.presenter.gameWorld.board.walkSpeeds.get(0), 0f);
        assertEquals(100f, f.presenter.gameWorld.board.cookingSpeeds.get(0), 0f);

        int avatar = room(0).avatarId;
        // Focus, text, then the IME done action: the name is only read back after the done action
        // and 300 ms of frames.
        dialog.catNameField.editText.requestFocus();
        dialog.catNameField.editText.setText("Mochi");
        dialog.catNameField.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        play(300);
        assertEquals("Mochi", app.avatars.AvatarRegistry.avatars.get(avatar).name);
        // The name is also stored in the activity's preferences, under "avatar." + id + ".name".
        assertEquals("Mochi", GameFixture.controller.get().getPreferences(0).getString("avatar." + avatar + ".name", null));

        tap(dialog.nextButton);
        assertEquals(1, dialog.selectedIndex);
        // Room 1 is locked here, so its stub shows the required reputation and the name field
        // shows "???".
        assertTrue(seen(dialog.roomLockedStub));
        assertEquals("Required reputation level: " + room(1).requiredReputation, dialog.roomLockedText.getText().toString());
        assertEquals("???", dialog.catNameField.editText.getText().toString());
        assertFalse(seen(dialog.nextButton));
        assertFalse(seen(dialog.middlePanel));
        tap(dialog.prevButton);
        assertEquals(0, dialog.selectedIndex);
        assertFalse(seen(dialog.roomLockedStub));
        // Going back to room 0 restores its stored name in the field.
        assertEquals("Mochi", dialog.catNameField.editText.getText().toString());
    }
}
