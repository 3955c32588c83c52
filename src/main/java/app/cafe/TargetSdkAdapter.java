/*
 * Shared adapter class whose kind field picks what each interface method does. It covers reading
 * one long from a cursor, parsing an event frame or custom attribute from JSON, providing the
 * app's target SDK version as a string, a deferred handler that does nothing, and a
 * checkout-enabled check. The static constants are the preset instances.
 */
package app.cafe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import java.io.IOException;

import app.data.SchedulePolicy;
import app.floor.ui.CatViewHolder;
import shared.PatchHelper;
import inject.Deferred;
import inject.Provider;
import json.CrashlyticsReportJsonTransform;
import library.version.LibraryVersionComponents;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import app.storage.Holder;

public final class TargetSdkAdapter implements CatViewHolder.EnabledChecker, SQLiteEventStore.Function, LibraryVersionComponents.VersionProvider, Deferred.DeferredHandler, CrashlyticsReportJsonTransform.ObjectParser {
    public static final TargetSdkAdapter CURSOR_ID;
    public static final TargetSdkAdapter CURSOR_MOVE;
    public static final TargetSdkAdapter DEFAULT_ADAPTER;
    public static final TargetSdkAdapter JSON_ADAPTER;
    public final int kind;

    static {
        // Kinds 0, 2, 3 and 4 are preset; kinds 1 and 5 are made only through the constructor.
        CURSOR_MOVE = new TargetSdkAdapter(0);
        CURSOR_ID = new TargetSdkAdapter(2);
        JSON_ADAPTER = new TargetSdkAdapter(3);
        DEFAULT_ADAPTER = new TargetSdkAdapter(4);
    }

    public TargetSdkAdapter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public Object apply(Object input) {
        Object value;
        switch(this.kind) {
            // Kind 1 returns the first column of the next row, or 0L if there is no row. Other
            // kinds return null in that case, so callers can tell an empty result from a stored
            // zero.
            case 1: {
                Cursor cursor = (Cursor)input;
                if(cursor.moveToNext()) {
                    value = cursor.getLong(0);
                }
                else {
                    value = 0L;
                }

                return value;
            }
            default: {
                Cursor cursor = (Cursor)input;
                if(!cursor.moveToNext()) {
                    return null;
                }

                return cursor.getLong(0);
            }
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch(this.kind) {
            // Kind 5 parses a custom attribute; every other kind parses an event frame.
            case 5: {
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            }
            default: {
                return CrashlyticsReportJsonTransform.parseEventFrame(reader);
            }
        }
    }

    @Override
    public String getVersion(Object input) {
        Context context = (Context)input;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without ApplicationInfo the version is an empty string; otherwise a target SDK of 33,
        // for example, gives "33".
        if(applicationInfo == null) {
            return "";
        }

        return String.valueOf(applicationInfo.targetSdkVersion);
    }

    @Override
    public boolean isEnabled() {
        SchedulePolicy policy = ((Holder)PatchHelper.dataStore).getState().checkout;
        boolean active = policy.canAddCashier;
        boolean enabled = policy.canLevelUp;
        // Requires hasFirstCat and at least one of the checkout's canAddCashier or canLevelUp flags.
        return PatchHelper.hasFirstCat() && (active || enabled);
    }
}
