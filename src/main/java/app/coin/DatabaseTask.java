/*
 * Bundles several small tasks in one class, each built by its own constructor, which stores three
 * untyped fields that the methods cast back to that constructor's types. For a coin,
 * removeAndCommit takes the coin view off its row layout and adds the coin's value to the money
 * store. For transport events, execute persists an event and then schedules work for it. apply
 * either turns rows from an events cursor into PersistedEvent objects, reassembling chunked
 * payloads, or inserts one event with its context, chunks and metadata. Each method expects a task
 * from the matching constructor.
 */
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
import store.AddMoneyTransaction;
import app.storage.Holder;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.AutoValue_EventInternal;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// kind selects the task: 0 removes a finished coin, 1 schedules an event, 2 reads events, 3 stores an event
public final class DatabaseTask implements CoinAnimation.FinishCallback, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function {
    public final int kind;

    /**
     * Holds the holder for kind 0, the scheduler for kind 1 and the event store for kinds 2 and 3.
     */
    public final Object first;

    /**
     * Holds the coin view for kind 0, the result list for kind 2 and the transport context for
     * kinds 1 and 3.
     */
    public final Object second;

    /**
     * Holds the arrival callback for kind 0, the transport context for kind 2 and the event for
     * kinds 1 and 3.
     */
    public final Object third;

    /**
     * The coin is removed only when the row view is a ConstraintLayout, but the money is added in
     * every case; third must be a PairTask holding the MainFragment and the coin's BigDecimal
     * value.
     */
    public void removeAndCommit() {
        UnsafeViewHelper owner = (CoinViewHolder)this.first;
        CoinView coin = (CoinView)this.second;
        CoinViewHolder.HolderCallback holderCallback = (CoinViewHolder.HolderCallback)this.third;
        View itemView = (View)owner.view;
        if (itemView instanceof ConstraintLayout) {
            ((ConstraintLayout)itemView).removeView(coin);
        }
        PairTask arrival = (PairTask)holderCallback;
        MainFragment screen = (MainFragment)arrival.first;
        BigDecimal coinValue = (BigDecimal)arrival.second;
        // The transaction runs against screen.dataStore, and its Boolean result is unboxed and
        // then discarded.
        Holder store = (Holder)screen.dataStore;
        ((Boolean)store.run(new AddMoneyTransaction(store, coinValue))).booleanValue();
    }

    @Override // SQLiteEventStore.Function
    @SuppressWarnings("unchecked")
    public Object apply(Object input) {
        // Only kind 2 reads rows; every other kind falls through to the writing branch.
        switch (this.kind) {
            case 2: {
                SQLiteEventStore owner = (SQLiteEventStore)this.first;
                List resolvedEvents = (List)this.second;
                TransportContext transportContext = (TransportContext)this.third;
                Cursor cursor = (Cursor)input;
                // Columns are read by position: 0 row id, 1 transport name, 2 event time, 3
                // uptime, 4 encoding name, 5 inline payload, 6 code, 7 inline flag, so the query
                // must select them in this order.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    AutoValue_EventInternal.Builder builder = new AutoValue_EventInternal.Builder();
                    // autoMetadata starts as an empty map, because this loop reads no metadata
                    // rows.
                    builder.autoMetadata = new HashMap<String, String>();
                    builder.setTransportName(cursor.getString(1));
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    if (!inline) {
                        // Payload is stored in chunks in event_payloads
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to SQLiteEventStore.PROTOBUF_ENCODING.
                        Encoding encoding = encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : new Encoding(encodingName);
                        // This event's chunk rows, ordered by sequence_num, go through
                        // RecordAdapter.CURSOR_ADAPTER, and its result becomes the payload bytes.
                        byte[] payload = (byte[])SQLiteEventStore.tryWithCursor(owner.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), RecordAdapter.CURSOR_ADAPTER);
                        builder.setEncodedPayload(new EncodedPayload(encoding, payload));
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : new Encoding(encodingName);
                        builder.setEncodedPayload(new EncodedPayload(encoding, cursor.getBlob(5)));
                    }
                    // Column 6 may be null, and in that case code stays unset.
                    if (!cursor.isNull(6)) {
                        builder.code = Integer.valueOf(cursor.getInt(6));
                    }
                    EventInternal event = builder.build();
                    // Each result keeps its row id together with the TransportContext it was read for.
                    resolvedEvents.add(new PersistedEvent(eventId, transportContext, event));
                }
                // Results reach the caller only through resolvedEvents.
                return null;
            }
            default: {
                SQLiteEventStore owner = (SQLiteEventStore)this.first;
                TransportContext transportContext = (TransportContext)this.second;
                EventInternal event = (EventInternal)this.third;
                SQLiteDatabase db = (SQLiteDatabase)input;
                // The size is measured on owner.getDb(), not on the db that was passed in.
                long pageCount = owner.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = owner.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Database size limit reached
                if (pageCount * pageSize >= owner.config.getMaxStorageSizeInBytes()) {
                    // For example, 1000 pages of 4096 bytes make 4,096,000 bytes, which against a
                    // 4,000,000-byte limit returns -1 before anything is written.
                    return -1L;
                }
                // An existing transport_contexts row is reused; otherwise a new row with
                // next_request_ms 0 is inserted, and its id becomes the event's context_id.
                Long contextId = owner.getTransportContextId(db, transportContext);
                long rowId = 0;
                if (contextId != null) {
                    rowId = contextId.longValue();
                } else {
                    ContentValues transportCandidate = new ContentValues();
                    transportCandidate.put("backend_name", transportContext.getBackendName());
                    transportCandidate.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                    transportCandidate.put("next_request_ms", Integer.valueOf(0));
                    if (transportContext.getExtras() != null) {
                        // Extras are stored only when present. DEFAULT wraps long output with line
                        // breaks.
                        transportCandidate.put("extras", Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
                    }
                    rowId = db.insert("transport_contexts", null, transportCandidate);
                }
                int chunkLimit = owner.config.getMaxBlobByteSizePerRow();
                // raw is compared with chunkLimit next, so a payload exactly chunkLimit long, or
                // an empty one, is stored inline.
                byte[] raw = event.getEncodedPayload().bytes;
                // Small payloads are stored inline, larger ones are split into chunks
                boolean inline = raw.length <= chunkLimit;
                ContentValues eventDto = new ContentValues();
                eventDto.put("context_id", rowId);
                eventDto.put("transport_name", event.getTransportName());
                eventDto.put("timestamp_ms", event.getEventMillis());
                eventDto.put("uptime_ms", event.getUptimeMillis());
                eventDto.put("payload_encoding", event.getEncodedPayload().encoding.name);
                eventDto.put("code", event.getCode());
                eventDto.put("num_attempts", 0);
                eventDto.put("inline", inline);
                // Chunked events keep an empty blob here, and their bytes live only in
                // event_payloads.
                eventDto.put("payload", inline ? raw : new byte[0]);
                long eventRowId = db.insert("events", null, eventDto);
                if (!inline) {
                    // For example, 250 bytes with a 100-byte limit gives ceil(2.5) = 3 chunks,
                    // [0,100), [100,200) and [200,250), numbered 1 to 3 so the reading branch can
                    // order them by sequence_num.
                    int chunkCount = (int)Math.ceil((double)raw.length / chunkLimit);
                    for (int chunkIndex = 1; chunkIndex <= chunkCount; ++chunkIndex) {
                        byte[] chunk = Arrays.copyOfRange(raw, (chunkIndex - 1) * chunkLimit, Math.min(chunkIndex * chunkLimit, raw.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", eventRowId);
                        chunkValues.put("sequence_num", chunkIndex);
                        chunkValues.put("bytes", chunk);
                        db.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row keyed by the new event's row
                // id.
                for (Map.Entry<String, String> meta : Collections.unmodifiableMap(event.getAutoMetadata()).entrySet()) {
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", eventRowId);
                    metadataValues.put("name", meta.getKey());
                    metadataValues.put("value", meta.getValue());
                    db.insert("event_metadata", null, metadataValues);
                }
                // This is the row id that SQLiteDatabase.insert returned for the events row, which
                // is -1 if that insert failed.
                return eventRowId;
            }
        }
    }

    @Override // SynchronizationGuard.CriticalSection
    public Object execute() {
        DefaultScheduler dispatcher = (DefaultScheduler)this.first;
        TransportContext transportContext = (TransportContext)this.second;
        EventInternal event = (EventInternal)this.third;
        // The event is persisted first, so it is already in the store when work for its transport
        // context is scheduled.
        dispatcher.eventStore.persist(transportContext, event);
        dispatcher.workScheduler.schedule(transportContext, 1);
        // The guard's caller gets no value from this section.
        return null;
    }

    /**
     * Builds a kind-0 task; a CoinAnimation's onFinished must be one, because both end listeners
     * cast it to DatabaseTask and call removeAndCommit.
     */
    public DatabaseTask(CoinViewHolder owner, CoinView coin, CoinViewHolder.HolderCallback holderCallback) {
        this.kind = 0;
        this.first = owner;
        this.second = coin;
        this.third = holderCallback;
    }

    /**
     * kind 1, used by execute().
     */
    public DatabaseTask(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.kind = 1;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
    }

    /**
     * kind 3, where apply() writes one event into the passed database.
     */
    public DatabaseTask(SQLiteEventStore owner, TransportContext transportContext, EventInternal event) {
        this.kind = 3;
        this.first = owner;
        this.second = transportContext;
        this.third = event;
    }

    /**
     * kind 2, where apply() appends each cursor row to resolvedEvents.
     */
    public DatabaseTask(SQLiteEventStore owner, List resolvedEvents, TransportContext transportContext) {
        this.kind = 2;
        this.first = owner;
        this.second = resolvedEvents;
        this.third = transportContext;
    }
}
