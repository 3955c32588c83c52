package app.coin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cafe.MainFragment;
import app.cafe.PairTask;
import app.cafe.RecordAdapter;
import store.MergeTransaction;
import app.storage.Holder;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

import c4.d_2;
import c4.e_2;
import c4.h_2;

import h4.l_2;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// kind selects the task: 0 removes a finished coin, 1 schedules an event, 2 reads events, 3 stores an event
public final class DatabaseTask implements CoinAnimation.StartCallback, i4.b_2.a_2, l_2.b_2 {
    /**
     * The constructor fixes kind, and kind decides which casts of first, second and third are
     * valid.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Valid only for kind 0, because the other kinds hold fields that fail these casts.
     */
    public void removeAndCommit() {
        UnsafeViewHelper owner = (CoinViewHolder)this.first;
        CoinView coin = (CoinView)this.second;
        CoinViewHolder.HolderCallback holderCallback = (CoinViewHolder.HolderCallback)this.third;
        View itemView = (View)owner.view;
        // The coin is removed only when the holder's view is a ConstraintLayout. The value is
        // committed either way.
        if (itemView instanceof ConstraintLayout) {
            ((ConstraintLayout)itemView).removeView(coin);
        }
        // The callback must be a PairTask holding the fragment and the new BigDecimal value.
        PairTask delta = (PairTask)holderCallback;
        MainFragment adapter = (MainFragment)delta.second;
        BigDecimal updatedValue = (BigDecimal)delta.third;
        Holder editor = (Holder)adapter.dataStore;
        ((Boolean)editor.run(new MergeTransaction(editor, updatedValue))).booleanValue();
    }

    /**
     * With kind 2 this reads events from the cursor and returns null. Any other kind writes one
     * event into the given database and returns its row id, or -1 when the size limit is reached.
     */
    @Override // l_2.b_2
    @SuppressWarnings("unchecked")
    public Object c(Object input) {
        switch (this.kind) {
            case 2: {
                l_2 owner = (l_2)this.first;
                List resolvedEvents = (List)this.second;
                h_2 invalidEvents = (h_2)this.third;
                Cursor cursor = (Cursor)input;
                z3.a_2 storeDelta = l_2.o;
                // Columns by index: 0 is the event row id, 4 the encoding name, 5 the inline
                // payload, 6 an optional integer, and 7 the inline flag.
                while (cursor.moveToNext()) {
                    long outputSize = cursor.getLong(0);
                    boolean thresholdHit = cursor.getInt(7) != 0;
                    c4.a_2.b_2 updatedState = new c4.a_2.b_2();
                    updatedState.f = new HashMap<String, String>();
                    updatedState.f((String)cursor.getString(1));
                    updatedState.e(cursor.getLong(2));
                    updatedState.g(cursor.getLong(3));
                    // Non-inline events keep an empty payload column. Their chunks are ordered by
                    // sequence_num so they rejoin in the order they were written.
                    if (!thresholdHit) {
                        // Payload is stored in chunks in event_payloads
                        String encodingName4 = cursor.getString(4);
                        // A null encoding name falls back to l_2.o.
                        z3.a_2 delta4 = encodingName4 == null ? l_2.o : new z3.a_2(encodingName4);
                        byte[] encodings = (byte[])l_2.o(owner.i().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(outputSize)}, null, null, "sequence_num"), RecordAdapter.CURSOR_ADAPTER);
                        updatedState.d(new d_2(delta4, encodings));
                    } else {
                        String encodingName3 = cursor.getString(4);
                        z3.a_2 delta3 = encodingName3 == null ? l_2.o : new z3.a_2(encodingName3);
                        updatedState.d(new d_2(delta3, cursor.getBlob(5)));
                    }
                    // Column 6 may be null, and in that case b stays unset.
                    if (!cursor.isNull(6)) {
                        updatedState.b = Integer.valueOf(cursor.getInt(6));
                    }
                    e_2 event = updatedState.b();
                    // Each result keeps its row id together with the h_2 it was read for.
                    resolvedEvents.add(new h4.b_2(outputSize, invalidEvents, event));
                }
                return null;
            }
            default: {
                l_2 owner = (l_2)this.first;
                h_2 value = (h_2)this.second;
                e_2 pairs = (e_2)this.third;
                SQLiteDatabase transaction = (SQLiteDatabase)input;
                z3.a_2 delta = l_2.o;
                // page_count times page_size gives the file size in bytes. For example, 1000 pages
                // of 4096 bytes make 4,096,000.
                long newRowId = owner.i().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = owner.i().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Database size limit reached
                if (newRowId * pageSize >= owner.n.e()) {
                    // -1 means no rows were written.
                    return -1L;
                }
                // An existing transport context row is reused. Otherwise a new one is inserted
                // with next_request_ms set to 0.
                Long contextId = owner.l(transaction, value);
                long rowId = 0;
                if (contextId != null) {
                    rowId = contextId.longValue();
                } else {
                    ContentValues transportCandidate = new ContentValues();
                    transportCandidate.put("backend_name", value.b());
                    transportCandidate.put("priority", Integer.valueOf(k4.a_2.a(value.d())));
                    transportCandidate.put("next_request_ms", Integer.valueOf(0));
                    if (value.c() != null) {
                        // Extras are stored only when present. Flag 0 is Base64.DEFAULT, which
                        // wraps long output with line breaks.
                        transportCandidate.put("extras", Base64.encodeToString(value.c(), 0));
                    }
                    rowId = transaction.insert("transport_contexts", null, transportCandidate);
                }
                int chunkLimit = owner.n.d();
                byte[] raw = pairs.d().b;
                // Small payloads are stored inline, larger ones are split into chunks
                boolean delta2 = raw.length <= chunkLimit;
                ContentValues eventDto = new ContentValues();
                eventDto.put("context_id", rowId);
                eventDto.put("transport_name", pairs.g());
                eventDto.put("timestamp_ms", pairs.e());
                eventDto.put("uptime_ms", pairs.h());
                eventDto.put("payload_encoding", pairs.d().a.a);
                eventDto.put("code", pairs.c());
                eventDto.put("num_attempts", 0);
                eventDto.put("inline", delta2);
                // Chunked events store an empty inline payload.
                eventDto.put("payload", delta2 ? raw : new byte[0]);
                long eventRowId = transaction.insert("events", null, eventDto);
                if (!delta2) {
                    // For example, 2500 bytes with a limit of 1000 give 3 chunks of 1000, 1000 and
                    // 500 bytes.
                    int chunkCount = (int)Math.ceil((double)raw.length / chunkLimit);
                    // sequence_num starts at 1, which is the order the read side sorts by.
                    for (int chunkIndex = 1; chunkIndex <= chunkCount; ++chunkIndex) {
                        byte[] outcome = Arrays.copyOfRange(raw, (chunkIndex - 1) * chunkLimit, Math.min(chunkIndex * chunkLimit, raw.length));
                        ContentValues insert2 = new ContentValues();
                        insert2.put("event_id", eventRowId);
                        insert2.put("sequence_num", chunkIndex);
                        insert2.put("bytes", outcome);
                        transaction.insert("event_payloads", null, insert2);
                    }
                }
                // Each metadata entry becomes its own event_metadata row, linked by the event id.
                for (Map.Entry<String, String> meta : Collections.unmodifiableMap(pairs.b()).entrySet()) {
                    ContentValues insert3 = new ContentValues();
                    insert3.put("event_id", eventRowId);
                    insert3.put("name", meta.getKey());
                    insert3.put("value", meta.getValue());
                    transaction.insert("event_metadata", null, insert3);
                }
                return eventRowId;
            }
        }
    }

    /**
     * Used with the kind 1 constructor, and always returns null.
     */
    @Override // i4.b_2.a_2
    public Object e() {
        f4.b_2 dispatcher = (f4.b_2)this.first;
        h_2 value = (h_2)this.second;
        e_2 pairs = (e_2)this.third;
        dispatcher.d.j(value, pairs);
        dispatcher.a.b(value, 1);
        return null;
    }

    /**
     * kind 0, used by removeAndCommit.
     */
    public DatabaseTask(CoinViewHolder owner, CoinView coin, CoinViewHolder.HolderCallback holderCallback) {
        this.kind = 0;
        this.first = owner;
        this.second = coin;
        this.third = holderCallback;
    }

    /**
     * kind 1, used by e().
     */
    public DatabaseTask(f4.b_2 welcomeMessage, h_2 value, e_2 pairs) {
        this.kind = 1;
        this.first = welcomeMessage;
        this.second = value;
        this.third = pairs;
    }

    /**
     * kind 3, where c() writes one event into the passed database.
     */
    public DatabaseTask(l_2 owner, h_2 value, e_2 pairs) {
        this.kind = 3;
        this.first = owner;
        this.second = value;
        this.third = pairs;
    }

    /**
     * kind 2, where c() appends each cursor row to resolvedEvents.
     */
    public DatabaseTask(l_2 owner, List resolvedEvents, h_2 invalidEvents) {
        this.kind = 2;
        this.first = owner;
        this.second = resolvedEvents;
        this.third = invalidEvents;
    }
}
