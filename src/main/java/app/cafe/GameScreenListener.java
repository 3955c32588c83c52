/*
 * Routes the game screen's UI callbacks (clicks, room actions, floor picks, upgrades, offline
 * gold) into the screen, its data store, ads and Firebase Analytics events. One class implements
 * many listener interfaces, and the kind given at construction picks which branch runs wherever
 * one interface method serves several buttons. Most branches run a store transaction or
 * StoreActions code and then log an event. The screen's presenter, dialogs and store are shared
 * with every branch. onRoomUpgrade, isEnabled, onChanged and onUpdate act the same for every kind.
 */
package app.cafe;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Objects;

import actions.StoreActions;
import app.ads.AdsManager;
import app.config.ScreenLayout;
import app.data.PriceRange;
import app.floor.ui.CatViewHolder;
import app.floor.ui.FloorPicker;
import app.floor.ui.IconHolder;
import app.floor.ui.UnlockFloorHolder;
import app.upgrade.UpgradeType;
import shared.PatchHelper;
import animation.MessageViewHolder;
import library.version.MultiTypeHolder;
import listeners.ActionCallback;
import listeners.ClickListener;
import listeners.FloorListener;
import listeners.RoomActionListener;
import listeners.RoomUpgradeListener;
import store.FloorTransaction;
import store.AddMoneyTransaction;
import app.storage.Holder;
import store.UpgradeTransaction;
import ui.AnimationTask;
import ui.AvatarDialog;
import ui.CharacterDialog;
import ui.OfflineMoneyView;
import ui.RateDialogs;

public final class GameScreenListener implements CharacterDialog.DismissListener, CharacterDialog.DialogListener, CharacterDialog.ActionListener, MessageViewHolder.ActionListener, AvatarDialog.AvatarCallback, FloorListener, ClickListener, OfflineMoneyView.OfflineMoneyListener,
        CatViewHolder.OnUpdateListener, CatViewHolder.EnabledChecker, IconHolder.IconCallback, UnlockFloorHolder.UnlockListener, FloorPicker.FloorSelectedListener, RoomActionListener, RoomUpgradeListener, ActionCallback, ScreenLayout.Callback {
    /**
     * Picks the branch in onAction, onClick, onRoomAction, onFloorSelected and showPurchase; it is
     * fixed once the object is built.
     */
    public final int kind;
    /**
     * The fragment every branch acts on; each callback reads its dataStore, presenter and dialogs
     * through it.
     */
    public final MainFragment screen;

    public GameScreenListener(MainFragment screen, int kind) {
        this.kind = kind;
        // Every kind takes the default case, so the screen is stored the same way whatever kind
        // is.
        switch(kind) {
            default: {
                this.screen = screen;
            }
        }
    }

    @Override
    public void onAction() {
        switch(this.kind) {
            // Kind 0 posts a UI update and then resets the dialogs.
            case 0: {
                MainFragment screen = this.screen;
                screen.postUiUpdate(true);
                screen.resetDialogs();
                return;
            }
            case 3: {
                MainFragment screen = this.screen;
                Objects.requireNonNull(screen);
                // A fixed amount of 227 is added through AddMoneyTransaction, and the returned
                // Boolean is unboxed and dropped.
                BigDecimal amount = new BigDecimal(227);
                Holder store = (Holder)screen.dataStore;
                ((Boolean)store.run(new AddMoneyTransaction(store, amount))).booleanValue();
                return;
            }
            default: {
                androidx.fragment.app.Fragment fragment = this.screen;
                Objects.requireNonNull(fragment);
                // The rate dialog is considered only once the last unlocked floor's number is
                // above 5, so floor 5 does not qualify and floor 6 does.
                if(PatchHelper.findLastUnlocked().number > 5) {
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    // Needs both no IS_RATED flag in default preferences and the static rateShown
                    // flag still false. Setting rateShown before show keeps the dialog from
                    // opening a second time while the process lives, even if the user never rates.
                    if(!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IS_RATED", false) && !RateDialogs.rateShown) {
                        RateDialogs.rateShown = true;
                        new RateDialogs.RateDialog(activity).show();
                    }
                }

                return;
            }
        }
    }

    @Override
    public void onRoomUpgrade(int room, UpgradeType type) {
        MainFragment screen = this.screen;
        // The floor view is refreshed with the items after the upgrade transaction, so the cats
        // take the new speeds. The analytics event follows it and carries the room id.
        Holder store = (Holder)screen.dataStore;
        ((Boolean)store.run(new UpgradeTransaction(store, room, type))).booleanValue();
        screen.presenter.gameWorld.loadSpeeds(PatchHelper.getRooms());
        MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
        Objects.requireNonNull(tracker);
        Bundle params = BundleFactory.makeIntBundle("roomId", room);
        ((FirebaseAnalytics)tracker.value).logEvent("user_upgrade_room", params);
    }

    @Override
    public void onClick() {
        switch(this.kind) {
            // Kind 6 logs the base and free reputation events, then applies StoreActions code 6.
            case 6: {
                MainFragment screen = this.screen;
                Objects.requireNonNull(screen);
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                ((FirebaseAnalytics)tracker.value).logEvent("user_upgrade_reputation_base", params);
                MultiTypeHolder freeTracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(freeTracker);
                Bundle freeParams = new Bundle();
                ((FirebaseAnalytics)freeTracker.value).logEvent("user_upgrade_reputation_free", freeParams);
                // The reward is read before StoreActions runs, so the floating gold shows the
                // amount from before the action, starting at the reputation dialog's money button.
                BigDecimal reward = ((Holder)screen.dataStore).getState().reputationReward;
                ((Boolean)StoreActions.run((Holder)screen.dataStore, 6)).booleanValue();
                screen.spawnFloatingGold(reward, (View)screen.reputationDialog.moneyButton.view, 1);
                // Reputation is read again after the action, so the logged value is the new one.
                MultiTypeHolder.getAltGridInstance().logReputationUpgrade(((Holder)screen.dataStore).getState().reputation, false);
                return;
            }
            case 7: {
                MainFragment screen = this.screen;
                // Kind 7 hands an UpgradeListener for this screen to AdsManager.showAd, and
                // nothing more happens here.
                AdsManager.showAd(screen.getActivity(), new UpgradeListener(screen));
                return;
            }
            case 12: {
                this.screen.reputationDialog.show();
                return;
            }
            case 14: {
                MainFragment screen = this.screen;
                Objects.requireNonNull(screen);
                // The unlock dialog opens only while canUnlockNext holds; otherwise the click
                // does nothing.
                if(PatchHelper.canUnlockNext()) {
                    // The dialog only opens; this branch runs no transaction.
                    screen.unlockFloorDialog.show();
                }

                return;
            }
            case 17: {
                MainFragment screen = this.screen;
                Objects.requireNonNull(screen);
                // With a room awaiting an avatar the idols are filled in directly; otherwise the idol dialog
                // is shown instead.
                if(PatchHelper.hasRoomAwaitingAvatar()) {
                    screen.populateIdols();
                }
                else {
                    screen.idolDialog.show();
                }

                return;
            }
            case 25: {
                MainFragment screen = this.screen;
                // The presenter is marked ready before StoreActions code 3 runs, and only then is
                // the expand event logged.
                screen.presenter.markCheckoutReady();
                ((Boolean)StoreActions.run((Holder)screen.dataStore, 3)).booleanValue();
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                ((FirebaseAnalytics)tracker.value).logEvent("user_expand_upgrade_checkout", params);
                return;
            }
            default: {
                ((Boolean)StoreActions.run((Holder)this.screen.dataStore, 4)).booleanValue();
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                ((FirebaseAnalytics)tracker.value).logEvent("user_upgrade_checkout", params);
                return;
            }
        }
    }

    @Override
    public void onRoomAction(int index) {
        switch(this.kind) {
            case 5: {
                MainFragment screen = this.screen;
                Holder store = (Holder)screen.dataStore;
                ((Long)store.run(new FloorTransaction(store, index, 0))).longValue();
                screen.headerBar.startUnlockTimer(index);
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                ((FirebaseAnalytics)tracker.value).logEvent("user_start_opening_floor", params);
                return;
            }
            case 15: {
                MainFragment screen = this.screen;
                // Kind 15 shows an ad with a RoomUnlock bound to this screen and index, so no
                // state changes here.
                AdsManager.showAd(screen.getActivity(), new RoomUnlock(screen, index));
                return;
            }
            case 21: {
                MainFragment screen = this.screen;
                // Kind 21 reads the room's avatarId before the hire transaction. The same id goes
                // to the presenter, to FloorTransaction mode 1 and to the event parameters, so all
                // three match.
                int avatarId = ((Holder)screen.dataStore).getState().rooms.get(index).avatarId;
                // Placing the item first lets the floor show the hired cat before the store
                // updates.
                screen.presenter.placeItem(index, avatarId, false, false);
                Holder store = (Holder)screen.dataStore;
                ((Boolean)store.run(new FloorTransaction(store, index, 1))).booleanValue();
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                params.putInt("roomId", index);
                params.putInt("avatarId", avatarId);
                ((FirebaseAnalytics)tracker.value).logEvent("user_hire_cat", params);
                return;
            }
            default: {
                MainFragment screen = this.screen;
                // The room is queued on the board before the store transaction, so a starred cat
                // appears without waiting for state.
                screen.presenter.gameWorld.board.floorsToStar.add(Integer.valueOf(index));
                Holder store = (Holder)screen.dataStore;
                ((Boolean)store.run(new FloorTransaction(store, index, 3))).booleanValue();
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = BundleFactory.makeIntBundle("roomId", index);
                ((FirebaseAnalytics)tracker.value).logEvent("user_give_cat_star", params);
                return;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Same 1.0 progress threshold that onUpdate uses to switch labels.
        return ((Holder)this.screen.dataStore).getState().reputationProgress >= 1.0;
    }

    @Override
    public void onChanged() {
        CharacterDialog dialog = this.screen.tutorialDialog;
        // Posts AnimationTask code 4 for the tutorial dialog onto the UI thread through the
        // dialog's activity.
        dialog.getActivity().runOnUiThread(new AnimationTask(dialog, 4));
    }

    @Override
    public void onFloorSelected(int floor) {
        switch(this.kind) {
            case 18: {
                MainFragment screen = this.screen;
                // Kind 18 moves one floor down from the picked one, so floor 3 sets index 2.
                screen.setFloorIndex(floor - 1);
                return;
            }
            case 19: {
                MainFragment screen = this.screen;
                // Kind 19 moves one floor up, so floor 3 sets index 4; any other kind uses the
                // floor as given.
                screen.setFloorIndex(floor + 1);
                return;
            }
            default: {
                MainFragment screen = this.screen;
                screen.setFloorIndex(floor);
            }
        }
    }

    @Override
    public void onUpdate() {
        MainFragment screen = this.screen;
        Objects.requireNonNull(screen);
        // Reads the state through PatchHelper.dataStore, not the screen's own store.
        PriceRange state = ((Holder)PatchHelper.dataStore).getState();
        // Below progress 1.0 the label shows the level format filled with nextReputation; from 1.0 on
        // it shows the level-up text.
        String label = state.reputationProgress.doubleValue() < 1.0 ? String.format(screen.requireContext().getString(R.string.level_format), String.valueOf(state.nextReputation)) : screen.requireContext().getString(R.string.level_up);
        screen.reputationLevelUpButton.setTextValue(label);
    }

    public void showPurchase(BigDecimal amount) {
        // Kind 8 logs the base and free offline-gold events, floats the amount from the take
        // button and hides the dialog; this branch runs no store transaction. Any other kind shows
        // an ad with an OfflineGoldClaim holding the same amount.
        switch(this.kind) {
            case 8: {
                MainFragment screen = this.screen;
                Objects.requireNonNull(screen);
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                Bundle params = new Bundle();
                ((FirebaseAnalytics)tracker.value).logEvent("user_get_offline_gold_base", params);
                MultiTypeHolder freeTracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(freeTracker);
                Bundle freeParams = new Bundle();
                ((FirebaseAnalytics)freeTracker.value).logEvent("user_get_offline_gold_free", freeParams);
                screen.spawnFloatingGold(amount, (View)screen.offlineGoldDialog.takeButton.view, 1);
                screen.offlineGoldDialog.hide();
                return;
            }
            default: {
                MainFragment screen = this.screen;
                AdsManager.showAd(screen.getActivity(), new OfflineGoldClaim(screen, amount));
            }
        }
    }
}
