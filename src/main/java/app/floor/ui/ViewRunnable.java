/*
 * Runs one of ten deferred actions, most of them animation end actions, chosen by the constructor
 * that set kind; target holds that constructor's only argument. Several kinds continue chains
 * started elsewhere: 0 fades out the level-up text, 4 spawns a floating icon and schedules
 * TaskRunnable to remove it, and 3 fades that icon out. The rest reveal buttons, show the offline
 * gold dialog, show the next message, hand work to an uploader's guard, or create and persist a
 * Firebase installation id and then queue InstallationTask.
 */
package app.floor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.installations.CrossProcessLock;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.solvilia.handshake.clicker.views.TextViewOutline;

import animation.BounceInListener;
import animation.MessageViewHolder;
import app.cafe.GameScreenListener;
import app.cafe.InstallationTask;
import app.ads.TaskDispatcher;
import app.game.DisplayScale;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import java.util.Objects;
import java.util.Random;

import ui.AvatarDialog;
import ui.ChipPanelView;
import ui.PeriodicUpdateTask;
import ui.TypewriterStartListener;

public final class ViewRunnable implements Runnable {
    /**
     * Constructors set 0 to 9, not in declaration order. Any value above 8 is handled as 9.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((TextViewOutline) target).animate().setStartDelay(100).alpha(0.0f).setDuration(700);
                break;
            }
            case 1: {
                IconHolder holder = (IconHolder) target;
                // The icon is hidden before the offline gold dialog is shown.
                holder.rootView.setVisibility(View.GONE);
                ((GameScreenListener) holder.callback).screen.offlineGoldDialog.show();
                break;
            }
            case 2: {
                AvatarDialog dialog = (AvatarDialog) target;
                // The button is enabled and made visible at zero alpha, then faded in over 250 ms.
                dialog.okButton.setEnabledState(true);
                dialog.okButton.setVisibility(View.VISIBLE);
                ((View) dialog.okButton.view).setAlpha(0.0f);
                ((View) dialog.okButton.view).animate().alpha(1.0f).setDuration(250).start();
                break;
            }
            case 3: {
                ((ImageView) target).animate().alpha(0.0f).setDuration(1000);
                break;
            }
            case 4: {
                ChipPanelView holder = ((PeriodicUpdateTask) target).host;
                int width = holder.chipContainer.getWidth();
                int height = holder.chipContainer.getHeight();
                // Skipped until the container is laid out.
                if (width != 0 && height != 0) {
                    int iconSize = DisplayScale.getInstance().toPixels(35.0f);
                    int distance = DisplayScale.getInstance().toPixels(52.5f);
                    int x = new Random().nextInt(width);
                    // nextInt needs a positive bound, so the container must be taller than two
                    // icons. If toPixels gives 70 and 105 and the container is 400 px tall, y is
                    // drawn from 0 to 259 and the icon rises to y - 105.
                    int y = new Random().nextInt(height - iconSize * 2);
                    ConstraintLayout wrapper = new ConstraintLayout(holder.getContext());
                    wrapper.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                    ImageView icon = new ImageView(holder.getContext());
                    icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                    icon.setImageResource(holder.iconRes);
                    wrapper.setX(x);
                    wrapper.setY(y);
                    icon.setAlpha(0.0f);
                    // The wrapper rises for 2000 ms while the icon fades in for 500 ms and out for
                    // 1000 ms. The icon is therefore transparent before TaskRunnable kind 1
                    // removes the wrapper.
                    wrapper.animate()
                            .y(y - distance)
                            .setDuration(2000)
                            .withEndAction(new TaskRunnable(holder, wrapper));
                    icon.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .withEndAction(new ViewRunnable(icon));
                    wrapper.addView(icon);
                    holder.chipContainer.addView(wrapper);
                }
                break;
            }
            case 5: {
                ((TypewriterStartListener) target).dialog.nextButton.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                ((MessageViewHolder) target).nextActionButton.setVisibility(View.VISIBLE);
                break;
            }
            case 7: {
                ((BounceInListener) target).holder.showNextMessage();
                break;
            }
            case 8: {
                WorkInitializer owner = (WorkInitializer) target;
                // The work is handed to owner.guard, so TaskDispatcher runs inside its critical
                // section.
                owner.guard.runCriticalSection(new TaskDispatcher(owner));
                break;
            }
            default: {
                FirebaseInstallations owner = (FirebaseInstallations) target;
                PersistedInstallationEntry state;
                Objects.requireNonNull(owner);
                // serialises id generation between threads and, through the lock file, between processes
                synchronized (FirebaseInstallations.lockGenerateFid) {
                    com.google.firebase.FirebaseApp instance = owner.firebaseApp;
                    // Fails before the lock file is taken if the app has been deleted.
                    instance.checkNotDeleted();
                    // guard may be null, and then only the in-process lock applies. When present,
                    // it is released in the finally block even if reading or writing throws.
                    CrossProcessLock guard = CrossProcessLock.acquire(instance.applicationContext, "generatefid.lock");
                    try {
                        state = owner.persistedInstallation.readPersistedInstallationEntryValue();
                        // An id is created and stored with status UNREGISTERED only when none has
                        // been generated. Otherwise the entry is used as read.
                        if (state.isNotGenerated()) {
                            String fid = owner.readExistingIidOrCreateFid(state);
                            PersistedInstallation store = owner.persistedInstallation;
                            PersistedInstallationEntry.Builder draft = (PersistedInstallationEntry.Builder) state.toBuilder();
                            draft.firebaseInstallationId = fid;
                            draft.setRegistrationStatus(PersistedInstallation.RegistrationStatus.UNREGISTERED);
                            state = draft.build();
                            store.insertOrUpdatePersistedInstallationEntry(state);
                        }
                    } finally {
                        if (guard != null) {
                            guard.releaseAndClose();
                        }
                    }
                }
                // Listeners are notified and the network task queued only after both locks are
                // released, with the entry that was read or just written.
                owner.triggerOnStateReached(state);
                owner.networkExecutor.execute(new InstallationTask(owner, false));
                break;
            }
        }
    }

    public ViewRunnable(BounceInListener listener) {
        this.kind = 7;
        this.target = listener;
    }

    public ViewRunnable(MessageViewHolder holder) {
        this.kind = 6;
        this.target = holder;
    }

    public ViewRunnable(IconHolder holder) {
        this.kind = 1;
        this.target = holder;
    }

    public ViewRunnable(AvatarDialog dialog) {
        this.kind = 2;
        this.target = dialog;
    }

    public ViewRunnable(ImageView icon) {
        this.kind = 3;
        this.target = icon;
    }

    public ViewRunnable(TypewriterStartListener listener) {
        this.kind = 5;
        this.target = listener;
    }

    public ViewRunnable(PeriodicUpdateTask task) {
        this.kind = 4;
        this.target = task;
    }

    public ViewRunnable(TextViewOutline view) {
        this.kind = 0;
        this.target = view;
    }

    public ViewRunnable(FirebaseInstallations manager) {
        this.kind = 9;
        this.target = manager;
    }

    public ViewRunnable(WorkInitializer uploader) {
        this.kind = 8;
        this.target = uploader;
    }
}
