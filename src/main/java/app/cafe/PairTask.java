/*
 * Holds two objects and forwards calls between them, with the kind set by whichever constructor
 * was used. Most kinds wire UI panels to listeners: each method calls the listener with the
 * panel's selection or the next floor, then refreshes or hides the panel. Other kinds chain two
 * deferred handlers, check pending events for a transport context, or complete a
 * TaskCompletionSource with a stored outcome.
 */
package app.cafe;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import adapters.RoomAdapter;
import app.upgrade.UpgradeType;
import shared.PatchHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import inject.Deferred;
import inject.Provider;
import com.google.android.datatransport.runtime.TransportContext;
import upgrades.UpgradeInfo;
import listeners.ClickListener;
import listeners.FloorListener;
import listeners.RoomActionListener;
import listeners.RoomUpgradeListener;
import results.Outcome;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.TransportScheduleCallback;
import timing.Timer;
import ui.AnimatedPanelView;
import ui.RewardViewHolder;
import ui.RoomPanelView;
import ui.UnlockFloorView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

/**
 * Holds two values whose types depend on kind, which is fixed by the constructor used. Every
 * method casts first and second on the assumption that the matching constructor built this
 * instance.
 */
public final class PairTask implements RoomAdapter.HolderCallback, app.coin.CoinViewHolder.HolderCallback, RoomActionListener, ClickListener, RoomUpgradeListener, Timer.Task.Callback, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, TransportScheduleCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 8 chains two handlers so that handle calls both in turn.
     */
    public PairTask(Deferred.DeferredHandler first, Deferred.DeferredHandler next) {
        this.kind = 8;
        this.first = first;
        this.second = next;
    }

    public PairTask(Uploader uploader, TransportContext record) {
        this.kind = 7;
        this.first = uploader;
        this.second = record;
    }

    public PairTask(WorkScheduler scheduler, ScheduledExecutorService executor) {
        this.kind = 10;
        this.first = scheduler;
        this.second = executor;
    }

    public PairTask(MainFragment screen, BigDecimal amount) {
        this.kind = 0;
        this.first = screen;
        this.second = amount;
    }

    public PairTask(TaskCompletionSource completion, Outcome outcome) {
        this.kind = 9;
        this.first = completion;
        this.second = outcome;
    }

    public PairTask(RewardViewHolder view, ClickListener listener) {
        this.kind = 5;
        this.first = view;
        this.second = listener;
    }

    public PairTask(UnlockFloorView view, FloorListener listener) {
        this.kind = 6;
        this.first = view;
        this.second = listener;
    }

    public PairTask(RoomPanelView panel, GameScreenListener listener) {
        this.kind = 2;
        this.first = panel;
        this.second = listener;
    }

    public PairTask(RoomPanelView panel, RoomActionListener listener) {
        this.kind = 1;
        this.first = panel;
        this.second = listener;
    }

    public PairTask(RoomPanelView panel, RoomUpgradeListener listener) {
        this.kind = 3;
        this.first = panel;
        this.second = listener;
    }

    public PairTask(RoomPanelView panel, UpgradeInfo item) {
        this.kind = 4;
        this.first = panel;
        this.second = item;
    }

    /**
     * Calls first and then next with the same provider, so if first throws, next is never called.
     */
    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler first = (Deferred.DeferredHandler)this.first;
        Deferred.DeferredHandler next = (Deferred.DeferredHandler)this.second;
        first.handle(provider);
        next.handle(provider);
    }

    /**
     * Kind 4 sends the panel's current selection and this item's upgrade type to the panel's own
     * upgrade listener.
     */
    @Override
    public void onBuyUpgrade() {
        RoomPanelView panel = (RoomPanelView)this.first;
        UpgradeInfo item = (UpgradeInfo)this.second;
        panel.upgradeListener.onRoomUpgrade(panel.selectedIndex, item.type);
    }

    /**
     * Kind 3 forwards to the listener and only then refreshes the panel, so the panel shows the
     * state after the upgrade.
     */
    @Override
    public void onRoomUpgrade(int room, UpgradeType type) {
        RoomPanelView panel = (RoomPanelView)this.first;
        RoomUpgradeListener listener = (RoomUpgradeListener)this.second;
        Objects.requireNonNull(panel);
        listener.onRoomUpgrade(room, type);
        panel.refreshState();
    }

    @Override
    public void onClick() {
        switch(this.kind) {
            // Kind 2 takes the room from the panel's selection at click time, not from any stored
            // index.
            case 2: {
                RoomPanelView panel = (RoomPanelView)this.first;
                int selected = panel.selectedIndex;
                ((GameScreenListener)this.second).onRoomAction(selected);
                panel.refreshState();
                return;
            }
            case 5: {
                AnimatedPanelView view = (RewardViewHolder)this.first;
                ClickListener listener = (ClickListener)this.second;
                Objects.requireNonNull(view);
                // The listener runs before the view hides, so the hide happens even though the
                // listener decides the action.
                listener.onClick();
                view.hide();
                return;
            }
            default: {
                AnimatedPanelView view = (UnlockFloorView)this.first;
                FloorListener listener = (FloorListener)this.second;
                Objects.requireNonNull(view);
                // Kinds other than 2 and 5 look up the next floor to unlock and pass its number as
                // the room index. The listener is cast to GameScreenListener, so it must be one.
                int floor = PatchHelper.findNextToUnlock().number;
                ((GameScreenListener)listener).onRoomAction(floor);
                view.hide();
            }
        }
    }

    @Override
    public Object execute() {
        // Valid only for kind 7, where first is the uploader and second the record.
        return ((Uploader)this.first).eventStore.hasPendingEventsFor((TransportContext)this.second);
    }

    /**
     * Kind 1 forwards the index, then refreshes the panel in the same way as onRoomUpgrade.
     */
    @Override
    public void onRoomAction(int index) {
        RoomPanelView panel = (RoomPanelView)this.first;
        RoomActionListener listener = (RoomActionListener)this.second;
        Objects.requireNonNull(panel);
        listener.onRoomAction(index);
        panel.refreshState();
    }

    public void onSchedule(Exception error) {
        TaskCompletionSource completion = (TaskCompletionSource)this.first;
        Outcome outcome = (Outcome)this.second;
        // Exactly one of setException or setResult is called. Without an error, the outcome captured at
        // construction is delivered.
        if(error != null) {
            completion.setException(error);
            return;
        }

        completion.setResult(outcome);
    }
}
