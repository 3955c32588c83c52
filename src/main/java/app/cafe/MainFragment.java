/*
 * Builds and runs the game's main screen. onCreateView records display metrics, cuts icon and
 * frame bitmaps out of a decoded sheet asset, loads sprites and sound clips, and restores the
 * audio toggles from preferences. It then wraps each dialog and button in a holder wired to
 * numbered GameScreenListener callbacks, creates the engine objects and returns the
 * ViewController's root view. Bitmaps, sounds, the data store and the engine objects are kept in
 * static fields of TileSheet, SpriteLoader, SoundManager, FloorConfig and PatchHelper, where other
 * code reads them. onResume works out the money earned while away, fills the offline-gold dialog,
 * and either shows it or plays the loading view's exit animation. The other methods fly coins to
 * the money counter, fill the avatar dialog, move between floors, post work to the UI thread and
 * hide dialogs.
 */
package app.cafe;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.solvilia.handshake.clicker.views.ImageButtonWithSound;
import com.awkwardhandshake.cosplaycafe.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import animation.ArrowViewHolder;
import animation.MessageViewHolder;
import listeners.RoomActionListener;
import listeners.RoomUpgradeListener;
import app.coin.CoinAnimation;
import app.coin.CoinView;
import app.coin.CoinViewHolder;
import app.coin.DatabaseTask;
import app.data.FloorConfig;
import app.errors.ErrorReporter;
import app.floor.ui.ActionClickListener;
import app.floor.ui.CatViewHolder;
import app.floor.ui.ErrorMessageView;
import app.floor.ui.FloorClickListener;
import app.floor.ui.FloorPicker;
import app.floor.ui.IconCatViewHolder;
import app.floor.ui.IconHolder;
import app.floor.ui.ProgressHolder;
import app.floor.ui.UnlockFloorHolder;
import app.floor.ui.ViewRunnable;
import format.NumberFormats;
import app.game.IndexedUpdater;
import app.game.DispatchConsumer;
import app.game.BitmapScaler;
import app.game.DisplayScale;
import app.game.SoundManager;
import app.game.SpriteLoader;
import app.game.TileSheet;
import app.game.Vector2;
import app.avatars.Avatar;
import app.avatars.AvatarRegistry;
import app.model.Slots;
import app.model.Wallet;
import app.prefs.SharedPreferenceStore;
import app.render.FillResolutionStrategy;
import app.render.ResolutionStrategy;
import app.render.RootView;
import app.source.DataSource;
import app.storage.Holder;
import store.FloorTransaction;
import app.storage.Query;
import app.ads.TaskDispatcher;
import app.data.ProductConfig;
import enums.EnumUtils;
import core.Codec;
import shared.PatchHelper;
import engine.AssetLoader;
import engine.BaseFragment;
import engine.AndroidNet;
import engine.FragmentListener;
import engine.FragmentSetup;
import engine.AndroidAudio;
import engine.TouchHandler;
import engine.ViewController;
import game.screen.GameScreen;
import game.screen.Host;
import actions.StoreActions;
import ui.AvatarDialog;
import ui.ChainedAction;
import ui.CharacterDialog;
import ui.HideViewsConsumer;
import ui.OfflineMoneyCallback;
import ui.OfflineMoneyView;
import ui.OneShotPanelView;
import ui.ResetViewsConsumer;
import ui.RewardViewHolder;
import ui.RoomPanelView;
import ui.SettingsView;
import ui.UnlockFloorView;
import ui.UpgradeHolder;

/**
 * Acts as the Host given to GameScreen. Views are found through the activity, so every id looked
 * up in onCreateView must already exist in the activity's layout; the fragment's own root view is
 * only built near the end of that method.
 */
public class MainFragment extends BaseFragment implements Host {

    // Root View
    public View uiRootView;
    public TextView currentMoneyText;
    public TextView currentCookieText;
    public View currentMoneyCoinView;

    public RoomPanelView idolDialog;
    public UpgradeHolder checkoutDialog;
    public CharacterDialog tutorialDialog;
    public AvatarDialog avatarDialog;
    public MessageViewHolder introductionOverlay;
    public UnlockFloorHolder headerBar;
    public CatViewHolder catManagerButton;
    public CatViewHolder checkoutManagerButton;
    public FloorPicker floorSlider;
    public ArrowViewHolder tutorialOverlay;
    public OneShotPanelView endingDialog;
    public IconCatViewHolder buildActionButton;
    public CatViewHolder reputationLevelUpButton;
    public ProgressHolder headerView;
    public IconHolder loadingView;
    public ErrorMessageView errorView;
    public SettingsView settingsDialog;
    public CoinViewHolder floatingGoldView;
    public UnlockFloorView unlockFloorDialog;
    public RewardViewHolder reputationDialog;
    public OfflineMoneyView offlineGoldDialog;

    /**
     * One minute in milliseconds. onResume compares the time since the wallet's stored timestamp
     * against it, choosing between sale kinds 7 and 1 and setting autoCollect.
     */
    private static final long AUTO_COLLECT_DELAY = 60_000L;
    public long lastTimestamp = 0L;
    public static final int INITIAL_VALUE = 0;

    /**
     * Set in onCreateView from PatchHelper.dataStore and cast to Holder wherever it is used, so it
     * must hold a Holder.
     */
    public DataSource dataStore;
    /**
     * Built with this fragment as its host; onCreateView also stores it as gameScreen, and
     * setFloorIndex writes its currentFloor.
     */
    public GameScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size and density go into the shared DisplayScale singleton before any bitmap or
        // view work below.
        DisplayScale displayScale = DisplayScale.getInstance();
        Context displayContext = getActivity();
        Display defaultDisplay = requireActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        displayScale.widthPx = point.x;
        displayScale.heightPx = point.y;
        displayScale.density = displayContext.getResources().getDisplayMetrics().density;

        Context spriteContext = getActivity();
        // Any failure while reading or cutting the sheet is recorded and printed, and setup
        // carries on; maps reset before the failure stay empty or partly filled.
        try {
            TileSheet.frames = new HashMap<>();
            InputStream stream = spriteContext.getAssets().open("m_p");
            // The whole asset is read into a buffer sized by available() and passed through
            // Codec.decode before BitmapFactory sees it.
            byte[] encoded = new byte[stream.available()];
            stream.read(encoded);
            stream.close();
            byte[] decoded = Codec.decode(encoded);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps a full alpha channel for every pixel of the decoded sheet.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap sheet = BitmapFactory.decodeByteArray(decoded, 0, decoded.length, options);
            Bitmap.createBitmap(sheet, 2560, 128, 320, 320);
            // Cut the 51x51 icons out of a 5-column grid on the sheet
            TileSheet.icons = new HashMap<>();
            // Index i maps to column i % 5 and row i / 5, so the key row * 5 + column equals i.
            // For i = 7 that is column 2, row 1, cropping at x = 2*154 + 51 = 359 and y = 1*462 +
            // 20 = 482. Sixteen cells fill rows 0 to 2 and one cell of row 3.
            for (int i = 0; i < 16; i++) {
                int column = i % 5;
                int row = i / 5;
                Bitmap icon = Bitmap.createBitmap(sheet, column * 154 + 0 + 51, row * 462 + 0 + 20, 51, 51);
                TileSheet.icons.put(row * 5 + column, BitmapScaler.scaleBitmap(icon, 1));
            }
            TileSheet.framesAlt = new HashMap<>();
            // Uses the same grid as the icons, but each crop sits 52 px further right and 90 px
            // further down; i = 7 crops at x = 359 + 52 = 411 and y = 482 + 90 = 572.
            for (int i = 0; i < 16; i++) {
                int column = i % 5;
                int row = i / 5;
                Bitmap icon = Bitmap.createBitmap(sheet, column * 154 + 52 + 51, row * 462 + 90 + 20, 51, 51);
                TileSheet.framesAlt.put(row * 5 + column, BitmapScaler.scaleBitmap(icon, 1));
            }
            TileSheet.loadFrames(sheet);
        } catch (Exception e) {
            ErrorReporter.getInstance().record(e);
            e.printStackTrace();
        }

        Context spriteMapContext = getActivity();
        // A second asset goes through the same read-and-decode steps, and the whole bitmap is
        // handed to SpriteLoader.loadSprites; failures are recorded the same way.
        try {
            SpriteLoader.sprites = new HashMap<>();
            InputStream stream = spriteMapContext.getAssets().open("s_m");
            byte[] encoded = new byte[stream.available()];
            stream.read(encoded);
            stream.close();
            byte[] decoded = Codec.decode(encoded);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            SpriteLoader.loadSprites(BitmapFactory.decodeByteArray(decoded, 0, decoded.length, options));
        } catch (Exception e) {
            ErrorReporter.getInstance().record(e);
            e.printStackTrace();
        }

        SharedPreferenceStore preferenceStore = new SharedPreferenceStore(getActivity());
        Holder holder = new Holder(preferenceStore);
        // Only the first creation installs its Holder. On later creations the shared one is kept
        // and the one just built is dropped, and the dataStore field below takes the shared one
        // either way.
        if (PatchHelper.dataStore == null) {
            PatchHelper.dataStore = holder;
        }
        // Each registered avatar is passed to an IndexedUpdater built on the same preference
        // store.
        AvatarRegistry.avatars.forEach(new IndexedUpdater(preferenceStore));
        // Two SourceHolder wrappers sit on one preference store, told apart by their second
        // argument; the reads below go through soundSettings.
        SoundManager.settings = new SourceHolder(preferenceStore, 0);
        SoundManager.soundSettings = new SourceHolder(preferenceStore, 1);

        Context soundContext = getActivity();
        HashMap<String, AssetFileDescriptor> descriptors = SoundManager.clips;
        // The clip, volume and player maps are cleared first, so a recreated view does not keep
        // entries from an earlier pass.
        descriptors.clear();
        HashMap<String, Float> volumes = SoundManager.volumes;
        volumes.clear();
        SoundManager.players.clear();
        descriptors.put("AUDIO_THEME", soundContext.getResources().openRawResourceFd(R.raw.theme));
        descriptors.put("AUDIO_CLICK", soundContext.getResources().openRawResourceFd(R.raw.click));
        descriptors.put("AUDIO_OPEN", soundContext.getResources().openRawResourceFd(R.raw.swish_in));
        descriptors.put("AUDIO_CLOSE", soundContext.getResources().openRawResourceFd(R.raw.swish_out));
        volumes.put("AUDIO_THEME", 0.5F);
        volumes.put("AUDIO_CLICK", 0.8F);
        volumes.put("AUDIO_OPEN", 0.4F);
        volumes.put("AUDIO_CLOSE", 0.7F);
        SoundManager.loadSound("AUDIO_CLICK", 4);
        SoundManager.loadSound("AUDIO_OPEN", 3);
        SoundManager.loadSound("AUDIO_CLOSE", 3);
        SoundManager.loadSound("AUDIO_THEME", 1);
        // The reader is cast back to SourceHolder to reach its store. A missing key means
        // music is enabled.
        String musicEnabled = ((SourceHolder) SoundManager.soundSettings).source.getString("MUSIC_ENABLE_USER_KEY");
        SoundManager.setMusicEnabled(musicEnabled == null ? true : Boolean.parseBoolean(musicEnabled));
        // Follows the same rule as music, where a null value means enabled. The resolved value is
        // written back as a string through the settings holder, so that holder stores an explicit
        // value.
        String sfxSetting = ((SourceHolder) SoundManager.soundSettings).source.getString("SFX_ENABLE_USER_KEY");
        boolean sfxEnabled;
        if (sfxSetting == null) {
            sfxEnabled = true;
        } else {
            sfxEnabled = Boolean.parseBoolean(sfxSetting);
        }
        SoundManager.effectsEnabled = sfxEnabled;
        ((SourceHolder) SoundManager.settings).source.put("SFX_ENABLE_USER_KEY", String.valueOf(sfxEnabled));

        dataStore = PatchHelper.dataStore;
        presenter = new GameScreen(this);

        // From here on, each layout id is wrapped in a holder; findView searches the activity, so
        // the ids resolve against the activity's layout.
        loadingView = new IconHolder(findView(R.id.loadingView));

        floatingGoldView = new CoinViewHolder(findView(R.id.floatingGoldRootView));

        // This must be set before the FloorPicker below reads floorCount.
        FloorConfig.floorCount = ((Holder) PatchHelper.dataStore).slots.count();

        // Each GameScreenListener pairs this fragment with an integer code, and each code from 0
        // to 26 is used once in this method. onResume casts this code-16 callback back to reach
        // the offline dialog through its screen.
        loadingView.callback = new GameScreenListener(this, 16);

        uiRootView = findView(R.id.ui);

        currentMoneyText = (TextView) findView(R.id.currentMoneyStateTV);
        currentCookieText = (TextView) findView(R.id.currentCookieStateTV);
        currentMoneyCoinView = findView(R.id.currentMoneyStateCoinView);

        headerView = new ProgressHolder(findView(R.id.headerRootView));

        ConstraintLayout moneyChipContainer = (ConstraintLayout) findView(R.id.moneyChipContainerView);
        errorView = new ErrorMessageView(findView(R.id.errorView));

        settingsDialog = new SettingsView(findView(R.id.settingsDialogLayout));

        endingDialog = new OneShotPanelView(findView(R.id.endingDialogLayout));

        idolDialog = new RoomPanelView(findView(R.id.idolDialogLayout));
        // The hire button's click runs through ActionClickListener with a PairTask that joins the
        // idol dialog to code 21. The star and upgrade callbacks use the same pairing with codes
        // 22 and 23, cast to the listener interfaces those fields expect.
        GameScreenListener hireListener = new GameScreenListener(this, 21);
        CatViewHolder hireButton = idolDialog.hireButton;
        hireButton.button.setOnClickListener(new ActionClickListener(hireButton, new PairTask(idolDialog, hireListener)));
        idolDialog.starListener = new PairTask(idolDialog, (RoomActionListener) new GameScreenListener(this, 22));
        idolDialog.upgradeListener = new PairTask(idolDialog, (RoomUpgradeListener) new GameScreenListener(this, 23));
        // The idol dialog gets its own SourceHolder on the shared preference store, with argument
        // 2.
        idolDialog.preferences = new SourceHolder(preferenceStore, 2);
        idolDialog.closeAction = new GameScreenListener(this, 24);

        checkoutDialog = new UpgradeHolder(findView(R.id.checkoutDialogLayout));
        // Both checkout actions chain the dialog to a listener. They differ in listener code, 25
        // and 26, and in the last argument: 1 for expand and 0 for upgrade.
        checkoutDialog.expandAction = new ChainedAction(checkoutDialog, new GameScreenListener(this, 25), 1);
        checkoutDialog.upgradeAction = new ChainedAction(checkoutDialog, new GameScreenListener(this, 26), 0);

        tutorialDialog = new CharacterDialog(findView(R.id.tutorialDialogLayout));

        tutorialDialog.dismissListener = new GameScreenListener(this, 0);
        tutorialDialog.dialogListener = new GameScreenListener(this, 1);
        tutorialDialog.actionListener = new GameScreenListener(this, 2);

        tutorialOverlay = new ArrowViewHolder(findView(R.id.tutorialOverlayLayout));

        ((ImageButtonWithSound) findView(R.id.settingsBtn)).setOnClickListener(new ClickHandler(this));

        introductionOverlay = new MessageViewHolder(findView(R.id.introductionOverlayLayout));

        introductionOverlay.actionListener = new GameScreenListener(this, 3);

        avatarDialog = new AvatarDialog(findView(R.id.avatarDialogLayout));

        avatarDialog.callback = new GameScreenListener(this, 4);

        unlockFloorDialog = new UnlockFloorView(findView(R.id.unlockFloorDialogLayout));

        GameScreenListener unlockListener = new GameScreenListener(this, 5);
        CatViewHolder unlockFloorButton = unlockFloorDialog.unlockFloorButton;
        // The unlock button pairs the unlock dialog with code 5, like the hire button.
        unlockFloorButton.button.setOnClickListener(new ActionClickListener(unlockFloorButton, new PairTask(unlockFloorDialog, unlockListener)));

        reputationDialog = new RewardViewHolder(findView(R.id.reputationDialogLayout));

        GameScreenListener rewardListener = new GameScreenListener(this, 6);
        CatViewHolder moneyButton = reputationDialog.moneyButton;
        moneyButton.button.setOnClickListener(new ActionClickListener(moneyButton, new PairTask(reputationDialog, rewardListener)));

        GameScreenListener videoRewardListener = new GameScreenListener(this, 7);
        CatViewHolder videoButton = reputationDialog.videoButton;
        // The video button goes through a TaskDispatcher around its listener rather than a
        // PairTask with the dialog.
        videoButton.button.setOnClickListener(new ActionClickListener(videoButton, new TaskDispatcher(videoRewardListener)));

        offlineGoldDialog = new OfflineMoneyView(findView(R.id.offlineGoldDialogLayout));

        GameScreenListener takeListener = new GameScreenListener(this, 8);
        CatViewHolder takeButton = offlineGoldDialog.takeButton;
        // Both offline buttons use OfflineMoneyCallback on the same dialog: take passes 1 with
        // code 8, and take extra passes 0 with code 9.
        takeButton.button.setOnClickListener(new ActionClickListener(takeButton, new OfflineMoneyCallback(offlineGoldDialog, takeListener, 1)));

        GameScreenListener takeExtraListener = new GameScreenListener(this, 9);
        CatViewHolder takeExtraButton = offlineGoldDialog.takeExtraButton;
        takeExtraButton.button.setOnClickListener(new ActionClickListener(takeExtraButton, new OfflineMoneyCallback(offlineGoldDialog, takeExtraListener, 0)));

        // The level-up button gets three listener roles: update (10), enabled check (11) and click
        // (12).
        reputationLevelUpButton = new CatViewHolder(findView(R.id.reputationLevelUpBtnRootView), 1, 1, 2);

        reputationLevelUpButton.onUpdateListener = new GameScreenListener(this, 10);

        reputationLevelUpButton.enabledChecker = new GameScreenListener(this, 11);

        reputationLevelUpButton.button.setOnClickListener(new ActionClickListener(reputationLevelUpButton, new GameScreenListener(this, 12)));

        buildActionButton = new IconCatViewHolder(findView(R.id.buildActionBtnRootView), 1, 1);

        // The enabled check here is a shared constant rather than a per-fragment listener, as it
        // is for the two manager buttons below.
        buildActionButton.enabledChecker = InstallerAdapter.CURSOR_NEXT;

        // A click on the build button dispatches the unlock floor dialog itself through
        // TaskDispatcher.
        buildActionButton.button.setOnClickListener(new ActionClickListener(buildActionButton, new TaskDispatcher(unlockFloorDialog)));

        // This needs buildActionButton from above. It wraps the same root view as headerView.
        headerBar = new UnlockFloorHolder(findView(R.id.headerRootView), buildActionButton);

        headerBar.unlockListener = new GameScreenListener(this, 13);

        headerBar.infoRootView.setOnClickListener(new ClickHandler(new GameScreenListener(this, 14)));

        headerBar.pendingUnlock = new GameScreenListener(this, 15);

        catManagerButton = new CatViewHolder(findView(R.id.catManagerBtn), 1, 1, 1);
        catManagerButton.setTextRes(R.string.idols);
        catManagerButton.enabledChecker = RecordAdapter.JSON_ADAPTER;

        catManagerButton.button.setOnClickListener(new ActionClickListener(catManagerButton, new GameScreenListener(this, 17)));

        checkoutManagerButton = new CatViewHolder(findView(R.id.checkoutManagerBtn), 1, 1, 1);
        checkoutManagerButton.setTextRes(R.string.checkouts);
        checkoutManagerButton.enabledChecker = TargetSdkAdapter.DEFAULT_ADAPTER;

        // The checkout manager button opens the checkout dialog through Transition with 0, not
        // through a listener code.
        checkoutManagerButton.button.setOnClickListener(new ActionClickListener(checkoutManagerButton, new Transition(checkoutDialog, 0)));

        // The picker is sized with the floorCount set above and moved to FloorConfig.startFloor.
        // Prev passes 1 and next passes 0 to FloorClickListener, with codes 18 and 19, and floor
        // changes report to code 20.
        floorSlider = new FloorPicker(findView(R.id.floorSliderRootView), FloorConfig.floorCount);
        floorSlider.selectFloor(FloorConfig.startFloor);
        floorSlider.prevButton.setOnClickListener(new FloorClickListener(floorSlider, new GameScreenListener(this, 18), 1));
        floorSlider.nextButton.setOnClickListener(new FloorClickListener(floorSlider, new GameScreenListener(this, 19), 0));
        floorSlider.floorListener = new GameScreenListener(this, 20);

        // FloorTransaction(repository, 0, 0) runs through the Holder, and its result is cast to
        // Long and unboxed, which throws if the result is null or of another type.
        Holder repository = (Holder) dataStore;
        ((Long) repository.run(new FloorTransaction(repository, 0, 0))).longValue();
        // The avatar dialog is filled only when the total is non-zero and a room awaits an avatar.
        if (PatchHelper.countCats() != 0 && PatchHelper.hasRoomAwaitingAvatar()) {
            populateIdols();
        }

        // Engine objects are created after all the holders, and one FragmentSetup is shared by the
        // view controller, touch handler, audio and network objects.
        GameScreen screen = presenter;
        FragmentSetup setup = new FragmentSetup();
        ResolutionStrategy renderer;
        // Falls back to FillResolutionStrategy when the setup provides no resolution strategy.
        viewController = new ViewController(this, setup, (renderer = setup.resolutionStrategy) == null ? new FillResolutionStrategy() : renderer);
        getActivity();
        RootView rootView = viewController.rootView;
        // The touch handler is bound to the controller's root view, the same view this method
        // returns.
        touchHandler = new TouchHandler(this, getActivity(), viewController.rootView, setup);
        FragmentActivity activity = getActivity();
        audio = new AndroidAudio(activity, setup);
        assetLoader = new AssetLoader(getResources().getAssets(), getActivity(), true);
        net = new AndroidNet(this, setup);
        gameScreen = screen;
        // Handler() with no looper binds to the calling thread's looper, here the main thread
        // running onCreateView.
        handler = new Handler();
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService("clipboard");
        FragmentListener fragmentListener = new FragmentListener(this);
        // The add happens under the list's own lock, so it is ordered with any other code that
        // synchronizes on listeners.
        synchronized (listeners) {
            listeners.add(fragmentListener);
        }
        // The fragment, input, file loader and graphics are published to PatchHelper statics only
        // once they exist; code that reads them earlier sees older or null values.
        PatchHelper.app = this;
        PatchHelper.input = touchHandler;
        PatchHelper.files = assetLoader;
        PatchHelper.graphics = viewController;

        // The returned view is the engine's root, not a layout inflated here.
        return viewController.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        // super.onResume runs first, and then the offline payout is recomputed on every resume.
        super.onResume();

        Holder repository = (Holder) dataStore;
        Wallet wallet = repository.wallet;
        // The wallet query gives the last closed time, which is compared with Date().getTime()
        // milliseconds. Closed 90 000 ms ago gives 90 000 > 60 000, so the flag is true and kind 7
        // is used; closed 30 000 ms ago gives false and kind 1.
        long lastClosedTimestamp = (Long) repository.run(new Query(wallet));
        BigDecimal currentMoney = (BigDecimal) StoreActions.run((Holder) dataStore, 2);
        boolean needAutoCollectAfterDelay = (new Date().getTime() - lastClosedTimestamp) > AUTO_COLLECT_DELAY;
        // The dialog's coins pay out the offline sale (kind 7), but the dialog shows only after
        // more than a minute away; after a shorter absence the checkout sale credits itself.
        BigDecimal offlineMoney = (BigDecimal) StoreActions.run((Holder) dataStore, needAutoCollectAfterDelay ? 7 : 1);

        // The unlock timer restarts only for the last unlocked product that is not yet built; null
        // means there is none.
        ProductConfig pendingUnlock = PatchHelper.findLastUnlocked();
        if (pendingUnlock != null && !pendingUnlock.built) {
            headerBar.startUnlockTimer(pendingUnlock.number);
        }

        // The dialog gets the display text, the stored amount and double that amount; an offline
        // sum of 150 makes extraMoney 300 on the take-extra button.
        offlineGoldDialog.amountText.setText(NumberFormats.format(offlineMoney));
        offlineGoldDialog.offlineMoney = offlineMoney;
        offlineGoldDialog.extraMoney = offlineMoney.multiply(new BigDecimal(2));

        offlineGoldDialog.takeExtraButton.setMoney(offlineGoldDialog.extraMoney);

        // autoCollect carries the same over-a-minute flag into the dialog.
        offlineGoldDialog.autoCollect = needAutoCollectAfterDelay;

        IconHolder loading = loadingView;
        // If the loading view is already gone, the dialog is shown at once through the screen held
        // by the loading callback, which must still be the GameScreenListener set in onCreateView.
        if (loading.rootView.getVisibility() == View.GONE) {
            ((GameScreenListener) loading.callback).screen.offlineGoldDialog.show();
        } else {
            // Otherwise the icon fades between 500 and 1000 ms, then the root scales up to 100
            // times between 1000 and 2000 ms, and ViewRunnable runs on loading when the scale
            // ends.
            loading.iconStub.animate().setStartDelay(500L).setDuration(500L).alpha(0.0F).start();
            loading.rootView.animate().setStartDelay(1000L).setInterpolator(new DecelerateInterpolator(0.01F)).scaleX(100.0F)
                    .scaleY(100.0F).setDuration(1000L).withEndAction(new ViewRunnable(loading)).start();
        }
    }

    /**
     * Splits the gold into coin views that fly from the button's centre to the money coin's
     * centre. All coins share one PairTask holding the value per coin, handed to each coin's
     * DatabaseTask for when its animation finishes.
     */
    public final void spawnFloatingGold(BigDecimal collectedGold, View button, int slotIndex) {
        int coins;
        // A slot whose ordinal is 1 gets 50 coins; every other slot gets 25.
        if (EnumUtils.ordinal(slotIndex) != 1) {
            coins = 25;
        } else {
            coins = 50;
        }

        // divide without a MathContext throws when the quotient does not terminate, but 25 and 50
        // have only 2 and 5 as prime factors, so it always terminates: 100 over 25 gives 4, and 75
        // over 50 gives 1.5.
        BigDecimal coinValue = collectedGold.divide(BigDecimal.valueOf(coins));

        CoinViewHolder flyingGoldRoot = floatingGoldView;
        View target = currentMoneyCoinView;
        PairTask onArrived = new PairTask(this, coinValue);

        // getLocationOnScreen gives the top-left corner in screen pixels, and half the width and
        // height are added to get the centre; a button at (200, 800) sized 100x60 centres at (250,
        // 830).
        int[] buttonLocation = new int[2];
        button.getLocationOnScreen(buttonLocation);
        Vector2 buttonPosition = new Vector2(
                button.getWidth() / 2.0F + buttonLocation[0],
                button.getHeight() / 2.0F + buttonLocation[1]);

        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);

        Vector2 targetPosition = new Vector2(
                target.getWidth() / 2.0F + targetLocation[0],
                target.getHeight() / 2.0F + targetLocation[1]);

        for (int i = 0; i < coins; i++) {
            CoinView coinView = new CoinView(flyingGoldRoot.getContext());
            coinView.setBitmap(flyingGoldRoot.coinBitmap);
            View root = (View) flyingGoldRoot.view;
            // A coin is added to the layout only when the root is a ConstraintLayout; its
            // animation is started either way.
            if (root instanceof ConstraintLayout) {
                ((ConstraintLayout) root).addView(coinView);
            }
            // Each coin gets its own CoinAnimation between the same two points, with redraws
            // dispatched to that coin; the animation is attached to the view before it starts.
            CoinAnimation animation = new CoinAnimation(buttonPosition, targetPosition);
            animation.redrawTarget = new TaskDispatcher(coinView);
            animation.onFinished = new DatabaseTask(flyingGoldRoot, coinView, onArrived);
            coinView.animation = animation;
            animation.animator.start();
        }
    }

    /**
     * Fills the avatar dialog from the ids stored in the slots and shows it. There must be no more
     * avatars than the dialog has slot views, or get(i) below throws IndexOutOfBoundsException.
     */
    public final void populateIdols() {
        AvatarDialog avatarDialog = this.avatarDialog;
        Holder repository = (Holder) dataStore;
        Slots slots = repository.slots;
        List avatarIds = (List) repository.run(new Query(slots));
        HashMap<Integer, Avatar> registeredItems = AvatarRegistry.avatars;
        List<Avatar> avatars = new ArrayList<>();
        // The ids are walked with a DispatchConsumer over the avatars list, which the loop below
        // reads by index.
        avatarIds.forEach(new DispatchConsumer(avatars));

        // INVISIBLE, so the button keeps its layout space while hidden.
        avatarDialog.okButton.setVisibility(View.INVISIBLE);
        // Each time the dialog is filled, the OK button is disabled as well as hidden, the rays
        // are hidden, the text is made fully opaque and dismissing is turned off.
        avatarDialog.okButton.setEnabledState(false);

        avatarDialog.messageText.setAlpha(1.0F);
        avatarDialog.raysView.setShown(false);
        avatarDialog.setDismissible(false);

        // Every slot is reset and then hidden before filling, so slots past the avatar count stay
        // hidden, including those filled on an earlier show.
        avatarDialog.avatars.forEach(ResetViewsConsumer.INSTANCE);
        avatarDialog.avatars.forEach(HideViewsConsumer.INSTANCE);

        for (int i = 0; i < avatars.size(); i++) {
            AvatarDialog.AvatarViews views = avatarDialog.avatars.get(i);
            Avatar avatar = avatars.get(i);
            views.character = avatar;
            views.avatar.setVisibility(View.VISIBLE);
            views.avatarShadow.setVisibility(View.VISIBLE);
            // The avatar and its shadow get the same frame; only the avatar is replaced by the
            // tinted copy below, so the shadow keeps the plain frame.
            views.avatar.setImageBitmap(TileSheet.getFrame(avatar.id));
            views.avatarShadow.setImageBitmap(TileSheet.getFrame(avatar.id));

            // Reads back the bitmap just set; setImageBitmap installs a BitmapDrawable, so the
            // cast holds.
            BitmapDrawable drawable = (BitmapDrawable) views.avatar.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A new ARGB_8888 bitmap of the same size gets the frame drawn at the origin with no
            // paint, giving the layer the tint is applied to.
            Bitmap coloredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(coloredBitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint) null);

            // Tint the avatar with its own vertical gradient, keeping its alpha
            Paint paint = new Paint();
            // The gradient runs from the top colour at y 0 to the bottom colour at y = height,
            // clamped; parseColor throws IllegalArgumentException on a string it cannot parse.
            LinearGradient shader = new LinearGradient(0.0F, 0.0F, 0.0F, (float) height, Color.parseColor(avatar.topColor), Color.parseColor(avatar.bottomColor), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // SRC_IN scales the gradient by the alpha already drawn, so a pixel with alpha 0 stays
            // clear and one with alpha 255 takes the full gradient colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0.0F, 0.0F, (float) width, (float) height, paint);

            views.avatar.setImageBitmap(coloredBitmap);
        }

        avatarDialog.show();
    }

    /**
     * An index past the one after the last built floor is ignored entirely. Otherwise the screen's
     * current floor changes only for 0 to maxFloorIndex, and the picker is told in either case.
     */
    public final void setFloorIndex(int floorIndex) {
        if (floorIndex > PatchHelper.nextAfterLastBuilt()) {
            return;
        }
        GameScreen screen = presenter;
        if (floorIndex >= 0 && floorIndex <= FloorConfig.maxFloorIndex) {
            screen.currentFloor = floorIndex;
        }
        floorSlider.selectFloor(floorIndex);
    }

    /**
     * Wraps the flag in an InstallationTask and runs it on the UI thread, so it can be called from
     * a background thread; it needs an attached activity.
     */
    public void postUiUpdate(boolean success) {
        InstallationTask task = new InstallationTask(this, success);
        getActivity().runOnUiThread(task);
    }

    /**
     * Hides six dialogs; the tutorial, avatar and offline-gold dialogs are left as they are.
     */
    public void resetDialogs() {
        reputationDialog.hide();
        unlockFloorDialog.hide();
        endingDialog.hide();
        settingsDialog.hide();
        idolDialog.hide();
        checkoutDialog.hide();
    }

    /**
     * Searches the activity's view tree and returns null for an absent id. The return type is
     * inferred at the call site without a check, so a wrong type fails with ClassCastException in
     * the caller.
     */
    public final <T extends View> T findView(int id) {
        return getActivity().findViewById(id);
    }
}
