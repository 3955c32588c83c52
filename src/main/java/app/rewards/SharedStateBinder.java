/*
 * Fills static fields of model.SharedState from services looked up through Services, one bind
 * method per field. As a Provider, it returns a new instance whose type depends on the variant
 * given at construction. It also checks whether the calling thread is the main thread by comparing
 * Loopers.
 */
package app.rewards;

import common.SharedInstance;

import android.os.Looper;

import app.model.Inventory;
import app.model.Checkouts;
import app.model.Slots;
import app.model.Wallet;

import components.DefaultInstance;

import inject.Provider;

import services.Services;

public class SharedStateBinder implements Provider {

    public final int variant;

    public SharedStateBinder(int variant) {
        this.variant = variant;
    }

    public void bindBakery() {
        model.SharedState.bakery =
                Services.get(Wallet.class).newBakeryData();
    }

    public void bindBonuses() {
        model.SharedState.bonuses =
                Services.get(Inventory.class).listAll();
    }

    public void bindCheckout() {
        model.SharedState.checkout =
                Services.get(Checkouts.class).newCheckout();
    }

    public void bindRooms() {
        model.SharedState.rooms =
                Services.get(Slots.class).all();
    }

    @Override
    public Object get() {
        // Only variant 6 yields a SharedInstance, and every other value yields a DefaultInstance.
        switch (variant) {
            case 6:
                return new SharedInstance();
            default:
                return new DefaultInstance();
        }
    }

    /**
     * Looper.myLooper() is null on a thread without a Looper, so such threads report false.
     */
    public static final boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
