/*
 * Shared adapter class whose kind field picks what each interface method does. It covers an SQLite
 * step over transport contexts and cursors, a JSON parser that builds a ThreadInfo with frames, a
 * provider for the installer package name and an unlock-enabled check. The static constants are
 * the preset instances, one per kind from 1 to 5.
 */
package app.cafe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.floor.ui.CatViewHolder;
import app.floor.ui.DeviceTypeResolver;
import app.floor.ui.FloorPicker;
import shared.FrameKeys;
import shared.PatchHelper;
import json.CrashlyticsReportJsonTransform;
import library.version.LibraryVersionComponents;
import model.Frame;
import model.ReadOnlyList;
import model.ThreadInfo;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class InstallerAdapter implements CatViewHolder.EnabledChecker, FloorPicker.FloorSelectedListener, SQLiteEventStore.Function, LibraryVersionComponents.VersionProvider, CrashlyticsReportJsonTransform.ObjectParser {
    /**
     * Preset instances; the kind each one holds is set in the static block.
     */
    public static final InstallerAdapter CURSOR_CONTEXTS;
    public static final InstallerAdapter CURSOR_NEXT;
    public static final InstallerAdapter JSON_CONTEXT;
    public static final InstallerAdapter JSON_FRAMES;
    public static final InstallerAdapter JSON_ROW;
    public final int kind;

    static {
        // Only kinds 1 to 5 are made here; other kinds come only through the public constructor.
        CURSOR_CONTEXTS = new InstallerAdapter(2);
        CURSOR_NEXT = new InstallerAdapter(1);
        JSON_FRAMES = new InstallerAdapter(3);
        JSON_CONTEXT = new InstallerAdapter(4);
        JSON_ROW = new InstallerAdapter(5);
    }

    public InstallerAdapter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void onFloorSelected(int floor) {
    }

    @Override
    public Object apply(Object input) {
        // Kind 2 treats the input as a database; every other kind treats it as a cursor.
        switch(this.kind) {
            case 2: {
                SQLiteDatabase database = (SQLiteDatabase)input;
                // Selects each transport context that has at least one row in events, with
                // DISTINCT removing duplicates from the join. tryWithCursor hands the cursor to
                // DeviceTypeResolver.cursorMapper.
                return SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), DeviceTypeResolver.cursorMapper);
            }
            default: {
                // Returns whether the cursor moved to a next row, boxed as a Boolean.
                return ((Cursor)input).moveToNext();
            }
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        reader.beginObject();
        Integer importance = null;
        ReadOnlyList frames = null;
        String name = null;
        while(reader.hasNext()) {
            switch(JsonNames.readName(reader)) {
                case "frames": {
                    ArrayList<Frame> list = new ArrayList<>();
                    reader.beginArray();
                    while(reader.hasNext()) {
                        // Frames are added in the order they appear in the array.
                        list.add(CrashlyticsReportJsonTransform.parseEventFrame(reader));
                    }

                    reader.endArray();
                    frames = new ReadOnlyList<>(list);
                    break;
                }
                case "name": {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    break;
                }
                case "importance": {
                    importance = reader.nextInt();
                    break;
                }
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }

        reader.endObject();
        // Collects each missing required key with a leading space. For example, if name and frames
        // are absent the message reads "Missing required properties: name frames".
        String missing;
        if(name == null) {
            missing = " name";
        }
        else {
            missing = "";
        }
        if(importance == null) {
            missing = FrameKeys.concat(missing, " importance");
        }
        if(frames == null) {
            missing = FrameKeys.concat(missing, " frames");
        }
        if(!missing.isEmpty()) {
            throw new IllegalStateException(FrameKeys.concat("Missing required properties:", missing));
        }

        // The fourth argument is always null here.
        return new ThreadInfo(name, importance, frames, null);
    }

    @Override
    public String getVersion(Object input) {
        Context context = (Context)input;
        // The installer name comes from PackageManager for this app's own package; null, as for a
        // sideloaded install, returns an empty string.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if(installer == null) {
            return "";
        }

        return FirebaseCommonRegistrar.safeValue(installer);
    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when PatchHelper.canUnlockNext() holds.
        return PatchHelper.canUnlockNext();
    }
}
