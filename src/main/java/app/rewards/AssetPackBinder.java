package app.rewards;

import common.SharedInstance;

import android.os.Looper;

import app.model.Inventory;
import app.model.Profile;
import app.model.Slots;
import app.model.Wallet;

import components.DefaultInstance;

import inject.Provider;

import services.Services;

public class AssetPackBinder implements Provider {

    public final int variant;

    public AssetPackBinder(int variant) {
        this.variant = variant;
    }

    /**
     * Each bind method overwrites one static field with the service's current result; calling it
     * again replaces the earlier value.
     */
    public void bindPackOne() {
        com.google.android.play.core.assetpacks.a_2.c_4 =
                Services.get(Wallet.class).getStatus();
    }

    public void bindPackTwo() {
        com.google.android.play.core.assetpacks.a_2.e =
                Services.get(Inventory.class).listAll();
    }

    public void bindPackThree() {
        com.google.android.play.core.assetpacks.a_2.b =
                Services.get(Profile.class).getTier();
    }

    public void bindPackFour() {
        com.google.android.play.core.assetpacks.a_2.d =
                Services.get(Slots.class).all();
    }

    @Override
    public Object provide() {
        // Only variant 6 yields a SharedInstance; every other variant, including unknown ones,
        // gets a DefaultInstance.
        switch (variant) {
            case 6:
                return new SharedInstance();
            default:
                return new DefaultInstance();
        }
    }

    /**
     * Also false on threads that have no looper, since myLooper() returns null there.
     */
    public static final boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
