package app.cafe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.awkwardhandshake.cosplaycafe.R;

import actions.StoreActions;
import app.ads.AdsManager;
import com.google.firebase.provider.FirebaseInitProvider;
import app.avatars.Avatar;
import app.avatars.AvatarRegistry;
import app.data.FloorConfig;
import app.data.PriceRange;
import app.game.SoundManager;
import app.model.ClockService;
import app.model.Session;
import app.prefs.SharedPreferenceStore;
import app.scene.FloatingLabels;
import app.storage.Holder;
import app.storage.Query;
import app.upgrade.UpgradeType;
import shared.PatchHelper;
import remote.RemoteAdLoader;
import services.Services;
import stage.StageState;
import store.FloorTransaction;
import store.AddMoneyTransaction;
import store.UpgradeTransaction;
import ui.CharacterDialog;
import ui.RateDialogs;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared set-up for tests that run the app from MainActivity as a player does: a fresh process,
 * a saved game made through the store's own transactions, the start, taps and frames.
 */
public final class GameFixture {
    /** The running activity's controller (pause, stop, destroy a test needs). */
    public static ActivityController<MainActivity> controller;

    /** Resets the process-wide state that a new process starts without (Robolectric keeps statics between tests). */
    public static void newProcess() {
        PatchHelper.dataStore = null;
        PatchHelper.tempFiles = null;
        Services.services.clear();
        AdsManager.personalized = true;
        AdsManager.initialized = false;
        AdsManager.adUnitId = null;
        AdsManager.rewardedAd = null;
        AdsManager.consentForm = null;
        RemoteAdLoader.loadError = null;
        RemoteAdLoader.showError = null;
        RateDialogs.rateShown = false;
        StageState.currentFloor = 0;
        StageState.topFloor = 0;
        FloorConfig.floorCount = 0;
        FloorConfig.startFloor = 0;
        FloorConfig.maxFloorIndex = 0;
        FloatingLabels.labels.clear();
        SoundManager.musicEnabled = true;
        SoundManager.effectsEnabled = true;
        for (Avatar avatar : AvatarRegistry.avatars.values()) avatar.name = null;
        // Frames come only as the test moves the clock (the screen's animators never end).
        ShadowChoreographer.setPaused(true);
        // Every sound plays as an hour of silence (a looping theme never reaches its end in a test).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Sets the store's clock (a device clock, read through services.Services) to the wall clock
     * moved by offsetMs, running on with the main Looper's clock, so that the game's time and the
     * Looper's (timers, animations, frames) go together as they do on a device. start() calls
     * clock(0); a saved game made after clock(-7_200_000) was made two hours ago.
     */
    public static void clock(long offsetMs) {
        // The device's date (MainFragment.onResume reads new Date()), not the Looper's System clock.
        long base = new java.util.Date().getTime() + offsetMs - SystemClock.uptimeMillis();
        Services.register(ClockService.class, () -> base + SystemClock.uptimeMillis());
    }

    /**
     * Makes a saved game in MainActivity's preferences: a new process opens the store there, the
     * test changes it through the store's transactions, and the session saves it as autosave does.
     */
    public static void saveGame(Consumer<Holder> changes) {
        newProcess();
        Holder store = new Holder(new SharedPreferenceStore(Robolectric.buildActivity(MainActivity.class).get()));
        clock(0);
        changes.accept(store);
        Services.get(Session.class).save();
        newProcess();
    }

    /**
     * A game past the opening, where no tutorial step is due: the first {@code floors} floors
     * built (at least one), each with an avatar and one cat, one cashier, the first floor's cookie
     * production raised once, the reputation level the floors need (at least 1, never 4) with the
     * bar not full, and {@code money} left.
     */
    public static void pastOpening(Holder store, int floors, long money) {
        for (int floor = 0; floor < floors; floor++) {
            levelUpTo(store, (int) store.getState().rooms.get(floor).requiredReputation);
            addMoney(store, store.getState().rooms.get(floor).unlockPrice);
            store.run(new FloorTransaction(store, floor, 0));
            store.run(new FloorTransaction(store, floor, 2));
            store.setAvatar(floor, ((List<Integer>) store.run(new Query(store.slots))).get(0));
            addMoney(store, store.getState().rooms.get(floor).catPrice);
            store.run(new FloorTransaction(store, floor, 1));
        }
        addMoney(store, store.getState().checkout.cashierPrice);
        StoreActions.run(store, 3);
        addMoney(store, store.getState().rooms.get(0).production.cost);
        store.run(new UpgradeTransaction(store, 0, UpgradeType.ROOM_COOKIE_PRODUCTION));
        PriceRange state = store.getState();
        while (state.reputation < 1 || state.reputation == 4 || state.reputationProgress >= 1.0) {
            levelUpTo(store, state.reputation + 1);
            state = store.getState();
        }
        setMoney(store, money);
    }

    /** Raises the reputation level to {@code level} as the player does: fill the bar, level up. */
    public static void levelUpTo(Holder store, int level) {
        while (store.getState().reputation < level) {
            addMoney(store, store.getState().reputationGoal);
            StoreActions.run(store, 6);
        }
    }

    /** Adds money through the store (it also counts toward reputation, as every income does). */
    public static void addMoney(Holder store, BigDecimal amount) {
        store.run(new AddMoneyTransaction(store, amount));
    }

    public static void addMoney(Holder store, long amount) {
        addMoney(store, BigDecimal.valueOf(amount));
    }

    /** Leaves exactly {@code money} in the wallet (spends the rest through the wallet). */
    public static void setMoney(Holder store, long money) {
        store.wallet.spend(store.getState().money.subtract(BigDecimal.valueOf(money)));
    }

    /** The store's money less what the rooms' sales brought in (guests buy while a test plays). */
    public static BigDecimal money() {
        PriceRange state = store().getState();
        BigDecimal money = state.money;
        for (app.data.ProductConfig room : state.rooms) money = money.subtract(room.moneyEarned);
        return money;
    }

    /** Checks money() (a sum of any scale: 99900 equals 99900.00). */
    public static void assertMoney(BigDecimal expected) {
        BigDecimal money = money();
        org.junit.Assert.assertEquals(expected + " vs " + money, 0, expected.compareTo(money));
    }

    /** Starts the app as a new process does and lets the start animations end; answers the game screen. */
    public static MainFragment start() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The process start installs the manifest's init provider, as a device does.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment fragment = fragment();
        clock(0);
        play(3000);
        return fragment;
    }

    public static MainFragment fragment() {
        return (MainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.gameContainer);
    }

    /** The store the running game uses. */
    public static Holder store() {
        return (Holder) fragment().dataStore;
    }

    /** Runs the main Looper for ms milliseconds, one 16 ms frame at a time. */
    public static void play(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Runs the screen's periodic refresh (ScreenRefresher kind 0) on the next frame, as it runs
     * when 250 ms of wall time have passed since the last one: the HUD then shows the store as it is.
     */
    public static void refresh() {
        MainFragment fragment = fragment();
        fragment.lastTimestamp = 0;
        for (int frame = 0; frame < 100 && fragment.lastTimestamp == 0; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Taps a view as a player does (it must be shown and enabled), plays 800 ms (a panel's slide ends) and refreshes. */
    public static void tap(View view) {
        shadowOf(view).checkedPerformClick();
        play(800);
        refresh();
    }

    /** Touches a view at x (its own coordinates) as a down-up pair, plays 800 ms and refreshes. */
    public static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        play(800);
        refresh();
    }

    /**
     * Plays through the character dialogue on screen as a player does (next, or the first choice)
     * until it closes.
     */
    public static void finishDialogue() {
        CharacterDialog dialog = fragment().tutorialDialog;
        for (int step = 0; step < 200 && seen(dialog.view); step++) {
            Button choice = null;
            for (Button button : dialog.choiceButtons) if (choice == null && seen(dialog.choiceRoot) && button.isShown()) choice = button;
            if (seen(dialog.nextButton)) {
                tap(dialog.nextButton);
            } else if (choice != null) {
                tap(choice);
            } else {
                play(500);
            }
        }
    }

    /** Whether a view and all its parents are visible (what a player can see). */
    public static boolean seen(Object view) {
        return ((View) view).isShown();
    }

    /** Whether one view is drawn over another, both in the activity's frame (a later child is drawn over an earlier one). */
    public static boolean over(Object top, Object under) {
        ViewGroup frame = (ViewGroup) ((View) top).getParent();
        return frame == ((View) under).getParent() && frame.indexOfChild((View) top) > frame.indexOfChild((View) under);
    }

    private GameFixture() {
    }
}
