/*
 * Tests the opening of a new game. The camera pans to a tutorial position and the HUD is hidden.
 * Each introduction message then types out letter by letter and waits for its next button. typed()
 * reads only the visible part of a typewriter text, by cutting at its first fully transparent
 * ForegroundColorSpan. Money stays zero through every message and becomes 227 after the last one.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.awkwardhandshake.cosplaycafe.R;

import animation.MessageViewHolder;
import app.config.ScreenLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The opening of a new game: the camera move and the introduction. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    /** The part of a typewriter text a player sees: what comes before its transparent tail. */
    static String typed(TextView view) {
        // Example: "Hello" with a transparent span starting at 2 gives "He". Plain text, or text
        // with no transparent span, comes back whole.
        CharSequence text = view.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                if (Color.alpha(span.getForegroundColor()) == 0) return text.subSequence(0, spanned.getSpanStart(span)).toString();
            }
        }
        return text.toString();
    }

    @Test
    public void aNewGamePansTheCameraThenTypesEachMessageAndTheLastGivesTheStartingMoney() {
        GameFixture.newProcess();
        MainFragment f = GameFixture.start();
        ScreenLayout camera = f.presenter.cameraController;
        // No money and no cat: the camera has moved to row 15, zooming in, and the HUD is hidden.
        assertEquals(camera.toWorldX(12, ScreenLayout.tutorialZoom), camera.camera.position.x, 5f);
        assertEquals(camera.toWorldY(15, ScreenLayout.tutorialZoom), camera.camera.position.y, 5f);
        assertTrue(camera.camera.zoom < ScreenLayout.tileScale);
        assertFalse(seen(f.uiRootView));

        MessageViewHolder intro = f.introductionOverlay;
        String[] messages = f.getResources().getStringArray(R.array.intro_messages);
        // The first message is a format string filled with today's date as "dd MMMM" in the
        // default locale, as the game is expected to show it.
        messages[0] = String.format(messages[0], new SimpleDateFormat("dd MMMM").format(new Date()));
        assertTrue(seen(intro.view));
        for (int i = 0; i < messages.length; i++) {
            // Waits up to 100 frames (1.6 s) for the next button, which shows once the message is
            // fully typed.
            for (int frame = 0; frame < 100 && !seen(intro.nextActionButton); frame++) play(16);
            assertEquals(messages[i], typed(intro.messageText));
            assertEquals(0, GameFixture.store().getState().money.signum());
            // checkedPerformClick fails the test if the button cannot be clicked.
            shadowOf(intro.nextActionButton).checkedPerformClick();
            assertFalse(seen(intro.nextActionButton));
            if (i + 1 < messages.length) {
                // The next message types out a letter at a time.
                play(16);
                assertNotEquals(messages[i + 1], typed(intro.messageText));
                assertTrue(messages[i + 1].startsWith(typed(intro.messageText)));
            }
        }
        play(1000);
        assertFalse(seen(intro.view));
        // compareTo is used because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal(227).compareTo(GameFixture.store().getState().money));
    }
}
