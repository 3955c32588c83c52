/*
 * Keeps a pool of prepared MediaPlayer voices per named clip. Descriptors and volumes must be in
 * clips and volumes before loadSound builds a pool; playSound then starts an idle voice from it.
 * The music flag is saved through the store reached via settings, and switching music off pauses
 * every voice.
 */
package app.game;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import app.cafe.MainFragment;
import app.cafe.SourceHolder;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SoundManager {
    public static SoundHolder settings;
    public static SoundSettings soundSettings;
    public static final HashMap<String, AssetFileDescriptor> clips = new HashMap<String, AssetFileDescriptor>();
    public static final HashMap<String, Float> volumes = new HashMap<>();
    public static final HashMap<String, ArrayList<MediaPlayer>> players = new HashMap<>();
    public static boolean musicEnabled = true;
    public static boolean effectsEnabled = true;

    public static void loadSound(String assetName, int voiceCount) {
        // The name's pool is replaced by a new empty list, so loading twice drops the earlier
        // players from the map.
        players.put(assetName, new ArrayList<>());
        for (int poolIndex = 0; poolIndex < voiceCount; ++poolIndex) {
            MediaPlayer mediaPlayer = null;

            try {
                // Only the theme voices loop.
                boolean looping = assetName.equals("AUDIO_THEME");

                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setContentType(2)
                        .build();

                PlaybackParams params = new PlaybackParams();
                AssetFileDescriptor asset = clips.get(assetName);
                // A missing clip or volume throws inside the try (unboxing or dereferencing null),
                // so that voice is skipped.
                float volume = volumes.get(assetName);

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(looping);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setAudioAttributes(attrs);
                mediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
                mediaPlayer.setPlaybackParams(params);
                mediaPlayer.prepare();
            } catch (Exception e) {
                // A failing player is released and dropped, so the pool can end up smaller than
                // voiceCount or empty.
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = null;
            }
            if (mediaPlayer != null) {
                players.get(assetName).add(mediaPlayer);
            }
        }
    }

    public static void playClick() {
        if (!effectsEnabled) {
            return;
        }
        // The effects flag is checked here; playSound itself checks no flag.
        playSound("AUDIO_CLICK");
    }

    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;

        PreferenceStore store = ((SourceHolder)settings).source;
        // Reading this field makes sure MainFragment's class is initialized.
        int mode = MainFragment.INITIAL_VALUE;
        // Saved as the string "true" or "false"; settings must be a SourceHolder or the cast above
        // throws.
        store.put("MUSIC_ENABLE_USER_KEY", String.valueOf(enabled));

        if (enabled) {
            if (musicEnabled) {
                playSound("AUDIO_THEME");
            }
        } else {
            // Disabling pauses every voice of every clip, effects included, not only the theme.
            pauseAll();
        }
    }

    /**
     * Walks every pool and pauses each playing voice; the labelled outer loop ends only when the
     * pools run out.
     */
    public static void pauseAll() {
        Iterator<ArrayList<MediaPlayer>> playerGroups = players.values().iterator();

        label32:
        while (true) {
            while (true) {
                if (!playerGroups.hasNext()) {
                    break label32;
                }

                Iterator<MediaPlayer> voices = playerGroups.next().iterator();

                while (voices.hasNext()) {
                    MediaPlayer player = voices.next();
                    if (player.isPlaying()) {
                        player.pause();
                    }
                }
            }
        }
    }

    /**
     * Starts the first voice not playing; if all are busy the sound is skipped. A paused voice
     * counts as idle, so the theme resumes where pauseAll stopped it. loadSound must have run for
     * the name first.
     */
    public static void playSound(String assetName) {
        for (MediaPlayer player : players.get(assetName)) {
            if (!player.isPlaying()) {
                player.start();
                break;
            }
        }
    }

    public interface SoundHolder {

    }

    public interface SoundSettings {

    }
}
