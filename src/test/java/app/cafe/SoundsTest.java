/*
 * Checks through SoundManager's players which clips play as the settings panel opens and closes.
 * Once effects are switched off, it confirms that no new player starts while the theme keeps
 * playing.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;

import com.awkwardhandshake.cosplaycafe.R;

import app.game.SoundManager;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    /**
     * A clip can have several players; it counts as playing when any one of them is. A clip name
     * missing from the map throws NullPointerException.
     */
    static boolean playing(String clip) {
        return SoundManager.players.get(clip).stream().anyMatch(MediaPlayer::isPlaying);
    }

    /**
     * A snapshot of every player, across all clips, that is playing right now.
     */
    static Set<MediaPlayer> voicesPlaying() {
        return SoundManager.players.values().stream().flatMap(voices -> voices.stream())
                .filter(MediaPlayer::isPlaying).collect(Collectors.toSet());
    }

    @Test
    public void theThemeStartsWithTheGameAndClicksAndPanelSoundsPlayOnlyWhileEffectsAreOn() {
        Activity activity = SettingsTest.startPastOpening();
        assertTrue(playing("AUDIO_THEME"));
        tap(activity.findViewById(R.id.settingsBtn));
        assertTrue(playing("AUDIO_CLICK"));
        assertTrue(playing("AUDIO_OPEN"));

        tap(activity.findViewById(R.id.sfxCB));
        Set<MediaPlayer> before = voicesPlaying();
        tap(activity.findViewById(R.id.closeBtn));
        // containsAll means the current set is a subset of the snapshot, so closing and reopening
        // the panel started no new click or panel sound.
        assertTrue(before.containsAll(voicesPlaying()));
        play(400);
        tap(activity.findViewById(R.id.settingsBtn));
        assertTrue(before.containsAll(voicesPlaying()));
        assertTrue(playing("AUDIO_THEME"));
    }
}
