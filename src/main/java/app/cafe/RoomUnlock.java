/*
 * Callback for an ad that unlocks a room. On dismissal, it cancels the header bar's unlock timer
 * and runs a FloorTransaction for this room on the owner's data store. It then logs a
 * user_unlock_room event. If no ad is shown, error 1 is displayed instead.
 */
package app.cafe;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdsManager;
import app.storage.Holder;
import store.FloorTransaction;
import library.version.MultiTypeHolder;

public class RoomUnlock implements AdsManager.AdCallback {
    public final MainFragment owner;
    public final int roomId;

    public RoomUnlock(MainFragment owner, int roomId) {
        this.owner = owner;
        this.roomId = roomId;
    }

    @Override
    public void onAdDismissed() {
        owner.headerBar.unlockTimer.cancel();
        Holder holder = (Holder) owner.dataStore;
        // Runs the update synchronously; the result is not used
        ((Boolean) holder.run(new FloorTransaction(holder, roomId, 2))).booleanValue();
        Bundle bundle = new Bundle();
        // The room id goes into the event so each logged unlock names its room.
        bundle.putInt("roomId", roomId);
        ((FirebaseAnalytics) MultiTypeHolder.getAltGridInstance().value).logEvent("user_unlock_room", bundle);
    }

    @Override
    public void onAdNotShown() {
        owner.errorView.showError(1);
    }
}
