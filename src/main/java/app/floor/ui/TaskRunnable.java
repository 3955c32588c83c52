/*
 * Serves as the end action or deferred task for ten unrelated jobs; the constructor fixes kind and
 * the pair held in first and second. Kinds 0 and 1 remove temporary overlays once their animations
 * end. Kinds 2, 3 and 5 pass a view back to their host, and 4 reveals a view after a slide. Kind 6
 * tells the job scheduler a job is done, 7 and 8 complete deferred providers under the owner's
 * lock, and 9 delivers a published event to one subscriber.
 */
package app.floor.ui;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Map;
import java.util.Set;

import animation.MessageViewHolder;
import components.EmptyProvider;
import components.LazyValueSet;
import components.OptionalValueProvider;
import events.EventSubscriber;
import events.PublishedEvent;
import inject.Deferred;
import inject.Provider;
import ui.CharacterDialog;
import ui.ChipPanelView;
import ui.RoomPanelView;

public final class TaskRunnable implements Runnable {
    /**
     * Set to 0 to 9, one value per constructor. run casts first and second to the types that
     * constructor took, and any value above 8 is handled as 9.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CatViewHolder holder = (CatViewHolder) this.first;
                ConstraintLayout container = (ConstraintLayout) this.second;
                // Last step of the level-up chain started in ActionClickListener. The holder's
                // levelUpContainer must still be non-null.
                holder.levelUpContainer.removeView(container);
                break;
            }
            case 1: {
                ChipPanelView holder = (ChipPanelView) this.first;
                ConstraintLayout container = (ConstraintLayout) this.second;
                // Removes the floating icon wrapper that ViewRunnable kind 4 added, once its 2000
                // ms rise ends.
                holder.chipContainer.removeView(container);
                break;
            }
            case 2: {
                ((RoomPanelView) this.first).wobble((ImageView) this.second);
                break;
            }
            case 3: {
                ((CharacterDialog) this.first).pulseView((View) this.second);
                break;
            }
            case 4: {
                CharacterDialog.Slide edge = (CharacterDialog.Slide) this.first;
                View picture = (View) this.second;
                // Only the slide that ends in the centre makes the view visible. Every other edge
                // leaves visibility as it is.
                if (edge == CharacterDialog.Slide.BOTTOM_TO_CENTER) {
                    picture.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                ((MessageViewHolder) this.first).pulseIcon((View) this.second);
                break;
            }
            case 6: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // false tells the scheduler not to reschedule the job.
                service.jobFinished(params, false);
                break;
            }
            case 7: {
                OptionalValueProvider provider = (OptionalValueProvider) this.first;
                Provider valueProvider = (Provider) this.second;
                // A second call finds the delegate already replaced and throws before it touches
                // the handler.
                if (provider.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler listener;
                // The handler is taken and cleared, and the delegate set, in one locked step. The
                // handler is then called outside the lock with the provider.
                synchronized (provider) {
                    listener = provider.handler;
                    provider.handler = null;
                    provider.delegate = valueProvider;
                }
                listener.handle(valueProvider);
                break;
            }
            case 8: {
                LazyValueSet valueSet = (LazyValueSet) this.first;
                Provider valueProvider = (Provider) this.second;
                Object target = valueProvider;
                synchronized (valueSet) {
                    Set set;
                    // While actualValues is null, the provider itself is kept for later
                    // resolution. Once it is set, the provider is resolved now with get and its
                    // value is added, so a late provider still shows up in the resolved set.
                    if (valueSet.actualValues == null) {
                        set = valueSet.providers;
                    } else {
                        set = valueSet.actualValues;
                        target = valueProvider.get();
                    }
                    set.add(target);
                }
                break;
            }
            default: {
                // The entry's key is the subscriber; its value is not used.
                Map.Entry entry = (Map.Entry) this.first;
                PublishedEvent event = (PublishedEvent) this.second;
                ((EventSubscriber) entry.getKey()).onEvent(event);
                break;
            }
        }
    }

    public TaskRunnable(CatViewHolder holder,
                        ConstraintLayout container) {
        this.kind = 0;
        this.first = holder;
        this.second = container;
    }

    public TaskRunnable(ChipPanelView holder,
                        ConstraintLayout container) {
        this.kind = 1;
        this.first = holder;
        this.second = container;
    }

    public TaskRunnable(RoomPanelView host, ImageView picture) {
        this.kind = 2;
        this.first = host;
        this.second = picture;
    }

    public TaskRunnable(CharacterDialog dialog, View view) {
        this.kind = 3;
        this.first = dialog;
        this.second = view;
    }

    public TaskRunnable(CharacterDialog.Slide edge, View view) {
        this.kind = 4;
        this.first = edge;
        this.second = view;
    }

    public TaskRunnable(MessageViewHolder holder, View icon) {
        this.kind = 5;
        this.first = holder;
        this.second = icon;
    }

    public TaskRunnable(JobInfoSchedulerService service,
                        JobParameters params) {
        this.kind = 6;
        this.first = service;
        this.second = params;
    }

    public TaskRunnable(OptionalValueProvider provider, Provider valueProvider) {
        this.kind = 7;
        this.first = provider;
        this.second = valueProvider;
    }

    public TaskRunnable(LazyValueSet valueSet, Provider valueProvider) {
        this.kind = 8;
        this.first = valueSet;
        this.second = valueProvider;
    }

    public TaskRunnable(Map.Entry entry,
                        PublishedEvent event) {
        this.kind = 9;
        this.first = entry;
        this.second = event;
    }
}
