/*
 * Shared adapter class whose kind field picks what each interface method does. It covers joining
 * blob rows from a cursor, turning a Throwable into a database-open timeout, parsing a
 * binary-image JSON object or a custom attribute, and an enabled check over built rooms. The
 * static constants are the preset instances.
 */
package app.cafe;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.data.ProductConfig;
import app.floor.ui.CatViewHolder;
import shared.FrameKeys;
import shared.PatchHelper;
import json.CrashlyticsReportJsonTransform;
import listeners.ActionCallback;
import model.BinaryImage;
import report.CrashlyticsReport;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class RecordAdapter implements CatViewHolder.EnabledChecker, ActionCallback, SQLiteEventStore.Function, CrashlyticsReportJsonTransform.ObjectParser {
    public static final RecordAdapter BLOB_READER;
    public static final RecordAdapter CURSOR_ADAPTER;
    public static final RecordAdapter FIRST_ADAPTER;
    public static final RecordAdapter JSON_ADAPTER;
    public static final RecordAdapter LAST_ADAPTER;
    public final int kind;

    static {
        // Kinds 0, 1, 4, 5 and 6 are preset; kind 3 is made only through the constructor.
        BLOB_READER = new RecordAdapter(0);
        JSON_ADAPTER = new RecordAdapter(1);
        CURSOR_ADAPTER = new RecordAdapter(4);
        FIRST_ADAPTER = new RecordAdapter(5);
        LAST_ADAPTER = new RecordAdapter(6);
    }

    public RecordAdapter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void onAction() {
    }

    @Override
    public Object apply(Object input) {
        switch(this.kind) {
            case 3: {
                Throwable error = (Throwable)input;
                // Kind 3 always throws: the input becomes the cause of a SynchronizationException.
                throw new SynchronizationException("Timed out while trying to open db.", error);
            }
            default: {
                // Joins the blob column of every row into one array.
                Cursor cursor = (Cursor)input;
                ArrayList<byte[]> chunks = new ArrayList<>();
                int index = 0;
                int total = 0;
                // The first pass collects the blobs and sums their lengths so the result can be
                // allocated once at its exact size.
                while(cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    total += blob.length;
                }

                byte[] result = new byte[total];
                // total is reused as the write offset. For blobs of 3 and 5 bytes the result is 8
                // bytes long, with the second blob starting at offset 3. A cursor with no rows
                // gives an empty array.
                total = 0;
                while(index < chunks.size()) {
                    byte[] chunk = chunks.get(index);
                    System.arraycopy(chunk, 0, result, total, chunk.length);
                    total += chunk.length;
                    ++index;
                }

                return result;
            }
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch(this.kind) {
            case 5: {
                // Kind 5 parses a custom attribute; every other kind parses a binary image.
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            }
            default: {
                reader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while(reader.hasNext()) {
                    switch(JsonNames.readName(reader)) {
                        case "name": {
                            name = reader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        }
                        case "size": {
                            size = reader.nextLong();
                            break;
                        }
                        case "uuid": {
                            // The uuid text is Base64-decoded with flag 2 (Base64.NO_WRAP), and
                            // the bytes are read as a UTF_8 string. It is optional, so it may stay
                            // null.
                            uuid = new String(Base64.decode(reader.nextString(), 2), CrashlyticsReport.UTF_8);
                            break;
                        }
                        case "baseAddress": {
                            baseAddress = reader.nextLong();
                            break;
                        }
                        default: {
                            reader.skipValue();
                        }
                    }
                }

                reader.endObject();
                // Only baseAddress, size and name are required, and each missing one is appended
                // with a leading space to the exception message.
                String missing;
                if(baseAddress == null) {
                    missing = " baseAddress";
                }
                else {
                    missing = "";
                }
                if(size == null) {
                    missing = FrameKeys.concat(missing, " size");
                }
                if(name == null) {
                    missing = FrameKeys.concat(missing, " name");
                }
                if(!missing.isEmpty()) {
                    throw new IllegalStateException(FrameKeys.concat("Missing required properties:", missing));
                }

                return new BinaryImage(baseAddress, size, name, uuid, null);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // True when any built room can hire, star or buy an upgrade, or when a room awaits an
        // avatar. Rooms not built are ignored. With no rooms, only hasRoomAwaitingAvatar decides.
        boolean result = false;
        boolean canHire = false;
        boolean upgradeAvailable = false;
        boolean canStar = false;
        // Flags are OR-ed over the rooms, so one built room with a flag set is enough.
        for(ProductConfig room : PatchHelper.getRooms()) {
            if(room.built) {
                canHire |= room.canHire;
                upgradeAvailable |= room.upgradeAvailable;
                canStar |= room.canStar;
            }
        }

        boolean anyFlag;
        if(canHire || upgradeAvailable || canStar) {
            anyFlag = true;
        }
        else {
            anyFlag = false;
        }

        if(anyFlag || PatchHelper.hasRoomAwaitingAvatar()) {
            result = true;
        }

        return result;
    }
}
