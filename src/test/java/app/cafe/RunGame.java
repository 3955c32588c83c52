/*
 * Launches the main activity under Robolectric with native graphics and lets the game run. It then
 * reads the main fragment's fields and prints money, cookies, the HUD state, the number of walking
 * customers, which dialogs are up and the state of the four HUD buttons. Last, it renders the
 * window into a PNG. The order matters: the choreographer, media and provider are set up before
 * the activity is built, frames are played before anything is read, and drawing comes last so the
 * picture matches the printed text.
 */
package app.cafe;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.firebase.provider.FirebaseInitProvider;

import app.floor.ui.CatViewHolder;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The run command (mvn test -Dtest=RunGame): starts the app, lets it run five seconds of frames,
 * prints what the screen shows and saves the window to target/screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame {

    @Test
    public void run() throws Exception {
        // Pausing the shadow choreographer ties frame callbacks to the looper clock, so frames
        // follow the time the fixture plays.
        ShadowChoreographer.setPaused(true);
        // Every sound plays as an hour of silence; the process start installs the manifest's provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // This runs before the activity is built, so Firebase is initialised before the activity's
        // start-up code uses it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // setup() drives the activity through create, start and resume, so the fragment and its
        // views exist before frames are played.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameFixture.play(5000);
        // The cast assumes the game container holds a MainFragment; anything else throws
        // ClassCastException.
        MainFragment f = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gameContainer);

        System.out.println("money: " + f.currentMoneyText.getText() + "  cookies: " + f.currentCookieText.getText()
                + "  HUD " + (f.uiRootView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "  customers walking: " + f.presenter.gameWorld.spawner.activeItems.size());
        // A LinkedHashMap keeps insertion order, so the printout lists dialogs in this order. Each
        // value is cast to View when read, and a field that is not a View would throw there.
        Map<String, Object> dialogs = new LinkedHashMap<>();
        dialogs.put("loading", f.loadingView.rootView);
        dialogs.put("offline gold", f.offlineGoldDialog.view);
        dialogs.put("reputation", f.reputationDialog.view);
        dialogs.put("build floor", f.unlockFloorDialog.view);
        dialogs.put("cats", f.idolDialog.view);
        dialogs.put("checkouts", f.checkoutDialog.view);
        dialogs.put("avatars", f.avatarDialog.view);
        dialogs.put("settings", f.settingsDialog.view);
        dialogs.put("ending", f.endingDialog.view);
        dialogs.put("tutorial dialog", f.tutorialDialog.view);
        dialogs.put("tutorial arrow", f.tutorialOverlay.view);
        dialogs.put("introduction", f.introductionOverlay.view);
        dialogs.put("error", f.errorView.rootView);
        StringBuilder shown = new StringBuilder("dialogs shown:");
        for (Map.Entry<String, Object> d : dialogs.entrySet()) {
            // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. With nothing
            // shown, the line is just "dialogs shown:".
            if (((View) d.getValue()).getVisibility() == View.VISIBLE) shown.append(' ').append(d.getKey()).append(';');
        }
        System.out.println(shown);
        Map<String, CatViewHolder> buttons = new LinkedHashMap<>();
        buttons.put("level up", f.reputationLevelUpButton);
        buttons.put("build", f.buildActionButton);
        buttons.put("cats", f.catManagerButton);
        buttons.put("checkouts", f.checkoutManagerButton);
        for (Map.Entry<String, CatViewHolder> b : buttons.entrySet()) {
            View root = (View) b.getValue().view;
            // Visibility is read from the holder's root view and enabled state from its inner
            // button, so a hidden button can still print "enabled".
            System.out.println("button " + b.getKey() + " '" + b.getValue().textView.getText() + "': "
                    + (root.getVisibility() == View.VISIBLE ? "visible" : "hidden") + ", "
                    + (b.getValue().button.isEnabled() ? "enabled" : "disabled"));
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw real pixels.
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect; a false return from compress
            // fails the run.
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("window " + window.getWidth() + "x" + window.getHeight() + " saved to target/screen.png");
    }
}
