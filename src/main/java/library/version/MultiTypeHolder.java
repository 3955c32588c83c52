/*
 * One class serves many unrelated roles, and the int type set at construction decides what value
 * holds: a deque, a walkable grid, a flag, a latch, a main-thread Handler, a version set or a
 * wrapped service. Methods cast value to the class they expect, so calling one on a holder of
 * another type fails with ClassCastException. The grid holder supports path following, where
 * findPath, findClosestPoint and isNearEnd work on lists of cells whose positions the constructor
 * precomputes. Static fields keep shared holders that are created lazily: two grids and the
 * library version set.
 */
package library.version;

import storage.FileStore;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import grid.LevelGrid;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.Priority;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import measurement.MeasurementConfig;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.MeasurementSupplier;
import measurement.StartupRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import flags.ContentFlagLoader;
import flags.FlagSource;

import app.geom.Position;

import helpers.Helper;

public class MultiTypeHolder implements inject.Provider, factory.InstanceFactory, MeasurementSupplier,
        handlers.EventHandler, callbacks.ConnectionCallbacks, callbacks.ConnectionFailedListener,
        com.google.android.gms.ads.mediation.rtb.SignalCallbacks, FlagSource, OnSuccessListener, OnFailureListener,
        analytics.AnalyticsEventReceiver, breadcrumbs.BreadcrumbSource, analytics.AnalyticsEventLogger {
    /**
     * Created on first call to getGridInstance as a type 3 holder, which builds the grid.
     */
    public static MultiTypeHolder gridInstance;
    /**
     * Type 4 holder; its value stays null.
     */
    public static MultiTypeHolder altGridInstance;
    /**
     * Volatile so the double-checked locking in RegistrarComponentFactory sees a fully built
     * holder. It holds a type 0 holder, whose value is a HashSet of LibraryVersion.
     */
    public static volatile MultiTypeHolder cachedInstance;
    public static MultiTypeHolder sharedInstance;
    /**
     * Fixed for the holder's life; queryToMap and onSuccess branch on it.
     */
    public final int type;
    /**
     * Not final because registerBreadcrumbHandler replaces it after construction.
     */
    public Object value;

    /**
     * Types without a case, such as 0, fall to default and get an empty LibraryVersion set. Cases
     * 4, 15 and 18 leave value null.
     */
    public MultiTypeHolder(final int type) {
        this.type = type;
        switch (type) {
            case 1:
                value = new ArrayDeque<String>();
                break;
            case 2:
                value = (app.model.Session) services.Services.get(app.model.Session.class);
                break;
            case 3:
                // cellsOrPool is treated as a Cell[][]; the loops use its first dimension as rows
                // and the length of row 0 as columns.
                final LevelGrid gridfinal = new LevelGrid(44, 60);
                value = gridfinal;

                // Every cell is marked NOT_WALKABLE first. The loop is column-outer, but it still
                // visits each cell once.
                final grid.CellType wP = grid.CellType.NOT_WALKABLE;
                for (int col = 0; col < ((grid.Cell[][]) gridfinal.cellsOrPool)[0].length; ++col) {
                    for (int row = 0; row < ((grid.Cell[][]) gridfinal.cellsOrPool).length; ++row) {
                        gridfinal.cellAt(row, col).type = wP;
                    }
                }

                // Each cell is 96 units wide; its position is the cell's center
                for (int row = 0; row < ((grid.Cell[][]) gridfinal.cellsOrPool).length; ++row) {
                    for (int col = 0; col < ((grid.Cell[][]) gridfinal.cellsOrPool)[0].length; ++col) {
                        grid.Cell cellPLaceholder = gridfinal.cellAt(row, col);
                        // Example: the cell at column 2, row 1 gets position (2*96+48, 1*96+48) =
                        // (240, 144), and 96/2.f keeps the half as the float 48.0.
                        cellPLaceholder.position = new Position((cellPLaceholder.cell_column * 96) + (96 / 2.f), (cellPLaceholder.cell_row * 96) + (96 / 2.f));
                    }
                }

                break;
            case 4:
                break;
            case 9:
                value = new AtomicBoolean(false);
                break;
            case 15:
                break;
            case 17:
                value = new CountDownLatch(1);
                break;
            case 18:
                break;
            case 21:
                value = new Handler(Looper.getMainLooper());
                break;
            case 22:
                value = helpers.Helpers.DEFAULT;
                break;
            default:
                value = new HashSet<LibraryVersion>();
                break;
        }
    }

    /**
     * Each wrapping constructor fixes the type that later casts rely on. For example, 16 for
     * FileStore selects the file cleanup in onSuccess, and 8 for FlagStore selects the preferences
     * branch in queryToMap.
     */
    public MultiTypeHolder(com.google.android.gms.common.internal.e_2 thisReference) {
        type = 6;
        value = thisReference;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.c_2 thisReference) {
        type = 7;
        value = thisReference;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.FlagStore thisReference) {
        type = 8;
        value = thisReference;
    }

    public MultiTypeHolder(MeasurementConfig thisReference) {
        type = 10;
        value = thisReference;
    }

    public MultiTypeHolder(MeasurementService thisReference) {
        type = 11;
        value = thisReference;
    }

    public MultiTypeHolder(MeasurementStore thisReference) {
        type = 12;
        value = thisReference;
    }

    public MultiTypeHolder(ContentFlagLoader thisReference) {
        type = 14;
        value = thisReference;
    }

    public MultiTypeHolder(FileStore thisReference) {
        type = 16;
        value = thisReference;
    }

    public MultiTypeHolder(app.rewards.ReputationTable thisReference) {
        type = 20;
        value = thisReference;
    }

    public MultiTypeHolder(connector.AnalyticsConnector thisReference) {
        type = 19;
        value = thisReference;
    }

    public MultiTypeHolder(Helper thisReference) {
        type = 22;
        value = thisReference;
    }

    public MultiTypeHolder(inject.Provider thisReference) {
        type = 5;
        value = thisReference;
    }

    public MultiTypeHolder(Field thisReference) {
        type = 23;
        value = thisReference;
    }

    /**
     * Builds the grid on the first call and returns the same holder afterwards. Unlike
     * cachedInstance, no lock is taken here.
     */
    public static MultiTypeHolder getGridInstance() {
        if (gridInstance == null) {
            gridInstance = new MultiTypeHolder(3);
        }
        return gridInstance;
    }

    public static MultiTypeHolder getAltGridInstance() {
        if (altGridInstance == null) {
            altGridInstance = new MultiTypeHolder(4);
        }
        return altGridInstance;
    }

    /**
     * Example: name "buy" with a bundle {item:"x"} gives {"name":"buy","parameters":{"item":"x"}}.
     * Key order follows the JSON object, not the bundle, and a value JSONObject.put rejects raises
     * JSONException.
     */
    public static String serializeEvent(final String name, final Bundle bundle) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject parameters = new JSONObject();
        final Iterator<String> iterator = bundle.keySet().iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            parameters.put(key, bundle.get(key));
        }
        jsonObject.put("name", name);
        jsonObject.put("parameters", (Object) parameters);
        return jsonObject.toString();
    }

    /**
     * On a type 17 holder this releases the count of 1, just as onSuccess does for non-16 types,
     * so a waiter on the latch wakes after either outcome.
     */
    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) value).countDown();
    }

    /**
     * Needs a type 19 holder and forwards every event under the fixed origin "clx".
     */
    @Override
    public void logEvent(final String s, final Bundle bundle) {
        ((connector.AnalyticsConnector) value).logEvent("clx", s, bundle);
    }

    public settings.Settings parseSettings(final JSONObject jsonObject) throws JSONException {
        // A settings_version of exactly 3 selects RateTable3(9); any other value selects
        // ReputationTable(7). A missing or non-numeric key throws JSONException. Requires a type 20
        // holder.
        return (jsonObject.getInt("settings_version") != 3 ? new app.rewards.ReputationTable(7) : new rates.RateTable3(9))
                .build((app.rewards.ReputationTable) value, jsonObject);
    }

    /**
     * Coordinates are truncated by the int cast, so 95.7 becomes 95. Any exception returns an
     * empty list, so callers cannot tell a failure from having no path.
     */
    public List<grid.Cell> findPath(final Position startPosition, final Position endPosition) {

        try {
            return ((LevelGrid) value).findPath((int) (startPosition.x), (int) (startPosition.y), (int) (endPosition.x), (int) (endPosition.y));
        } catch (Exception exception) {
            return new ArrayList<>();
        }
    }

    public float distanceTo(grid.Cell cell, Position cord) {
        return cord.distanceTo(getNodePosition(cell));
    }

    /**
     * Returns null when the path is null or empty, or when the position is already within 6 of the
     * last node. isNearEnd runs before the null check but handles null itself.
     */
    public Position findClosestPoint(List<grid.Cell> path, Position engineGamePos) {
        boolean isLastNode = isNearEnd(path, engineGamePos);

        if (path == null || path.isEmpty() || isLastNode) {
            return null;
        }

        int index = 0;
        float min_distance = Float.MAX_VALUE;

        // The last node is left out of the search, and index is set to i+1, so the result is the
        // node after the nearest one. Example: with 4 nodes, if node 2 is nearest, index becomes
        // 3. With a single node the loop never runs, and node 0 is returned.
        for (int i = 0; i < path.size() - 1; ++i) {
            float distance = distanceTo(path.get(i), engineGamePos);
            if (distance < min_distance) {
                min_distance = distance;
                index = i + 1;
            }
        }

        Position nextPosition = getNodePosition(path.get(index));

        // Once the target lies beyond the second node, drop the first node of the path
        if (index != 1 && index != 0) {
            // This changes the caller's list, so the list must be mutable. nextPosition was read
            // before the removal, so it is unaffected.
            path.remove(0);
        }

        return nextPosition;
    }

    /**
     * Log level 3 is Log.DEBUG. Storing the handler in value dedicates this holder to breadcrumbs,
     * and onAnalyticsEvent reads the handler back from value.
     */
    @Override
    public void registerBreadcrumbHandler(breadcrumbs.BreadcrumbHandler breadcrumbReceiver) {
        final boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        value = breadcrumbReceiver;

        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
        }
    }

    /**
     * Events are dropped while no handler is set. When the event serializes, the handler gets
     * "$A$:" followed by the JSON; if serialization fails, only a warning is logged.
     */
    @Override
    public void onAnalyticsEvent(final String s, final Bundle bundle) {
        breadcrumbs.BreadcrumbHandler receiver = (breadcrumbs.BreadcrumbHandler) value;
        if (receiver != null) {
            try {
                receiver.handleBreadcrumb("$A$:" + serializeEvent(s, bundle));
            } catch (JSONException ex) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", (Throwable) null);
            }
        }
    }

    public Position getNodePosition(grid.Cell cell) {
        return cell.position;
    }

    /**
     * Needs a type 5 holder and returns a scheduler config with times in milliseconds. DEFAULT
     * waits 30 s, HIGHEST waits 1 s and VERY_LOW waits one day. Each priority allows at most one
     * day of delay.
     */
    @Override
    public Object get() {
        // Requires a type 5 holder whose provider yields a Clock.
        Clock clock = (Clock) ((inject.Provider) value).get();
        Map<Priority, SchedulerConfig.ConfigValue> schedulerConfig = new HashMap<>();

        SchedulerConfig.ConfigValue.Builder builder = SchedulerConfig.ConfigValue.builder();
        builder.setDelta(30000L);
        builder.setMaxAllowedDelay(86400000L);
        schedulerConfig.put(Priority.DEFAULT, builder.build());

        SchedulerConfig.ConfigValue.Builder highestBuilder = SchedulerConfig.ConfigValue.builder();
        highestBuilder.setDelta(1000L);
        highestBuilder.setMaxAllowedDelay(86400000L);
        schedulerConfig.put(Priority.HIGHEST, highestBuilder.build());

        SchedulerConfig.ConfigValue.Builder veryLowBuilder = SchedulerConfig.ConfigValue.builder();
        veryLowBuilder.setDelta(86400000L);
        veryLowBuilder.setMaxAllowedDelay(86400000L);
        Set<SchedulerConfig.Flag> defaultFlags =
                Collections.unmodifiableSet(
                        new HashSet<>(
                                Arrays.asList(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)));
        // Setting flags needs the builder's concrete AutoValue class, so the cast relies on
        // ConfigValue.builder returning that class.
        AutoValue_SchedulerConfig_ConfigValue.Builder builderExt = (AutoValue_SchedulerConfig_ConfigValue.Builder) veryLowBuilder;
        Objects.requireNonNull(defaultFlags, "Null flags");
        builderExt.flags = defaultFlags;
        schedulerConfig.put(Priority.VERY_LOW, builderExt.build());

        Objects.requireNonNull(clock, "missing required property: clock");
        // Throws if Priority has more constants than the three configured above.
        if (schedulerConfig.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        HashMap<Object, Object> hashMap = new HashMap<>();

        return new AutoValue_SchedulerConfig(clock, schedulerConfig);
    }

    /**
     * The result is either a String or a Map. Type 8 returns the stored "flag_configuration" JSON,
     * or "{}" when none is stored. Every other type is treated as a ContentFlagLoader and queried.
     */
    @Override
    public Object queryToMap() {
        switch (type) {
            case 8:
                return ((com.google.android.gms.internal.ads.FlagStore) value).preferences.getString("flag_configuration", "{}");
            default:
                ContentFlagLoader loader = (ContentFlagLoader) value;

                Cursor query = loader.resolver.query(loader.uri, ContentFlagLoader.PROJECTION, (String)null, (String[])null, (String)null);
                // A null cursor or zero rows yields an empty map. The finally block closes the
                // cursor even on the zero-row return.
                if (query == null) {
                    return Collections.emptyMap();
                }

                try {
                    int count = query.getCount();
                    if (count == 0) {
                        return Collections.emptyMap();
                    }

                    Map<String, String> map;
                    // Up to 256 rows go into a CompactMap sized to the count. Larger results use a
                    // HashMap with load factor 1.0, so it does not resize while count entries are
                    // added.
                    if (count <= 256) {
                        map = new collection.CompactMap<String, String>(count);
                    } else {
                        map = (Map<String, String>)new HashMap<String, String>(count, 1.0f);
                    }

                    while (query.moveToNext()) {
                        // Column 0 is the key and column 1 the value; a repeated key keeps the
                        // later row.
                        map.put(query.getString(0), query.getString(1));
                    }
                    return map;
                } finally {
                    query.close();
                }
        }
    }

    /**
     * The parameter shadows the field, so the holder's own object is reached as this.value. Type
     * 16 runs the cleanup below, and every other type counts down a latch.
     */
    public void onSuccess(Object value) {
        switch (type) {
            default:
                ((CountDownLatch)this.value).countDown();
                return;
            case 16:
                break;
        }
        FileStore store = (FileStore) this.value;
        List<String> list = (List<String>) value;
        // The version is read once, so every file is compared with the same current value.
        int version = store.versionSource.getVersion();
        List<File> files = (ArrayList<File>) (ArrayList) store.listFiles();
        final Iterator<File> iterator = files.iterator();

        // Delete files that are not in the keep list and were written with another version
        while (iterator.hasNext()) {
            final File file = iterator.next();
            if (!list.contains(file.getName()) && FileStore.readVersion(file, true) != version) {
                FileStore.deleteFile(file);
            }
        }
    }

    /**
     * The comparison is strict: a distance of 5.9 from the last node counts as near, and 6 does
     * not.
     */
    public boolean isNearEnd(List<grid.Cell> path, Position engineGamePos) {
        return path!=null && !path.isEmpty() && distanceTo(path.get(path.size() - 1), engineGamePos) < 6;
    }

    /**
     * The lock is held only while the view is created; the returned view still reflects later
     * changes to the underlying set.
     */
    public Set<LibraryVersion> getLibraryVersions() {
        Set<LibraryVersion> registeredVersions = (Set<LibraryVersion>) value;
        synchronized (registeredVersions) {
            return Collections.unmodifiableSet(registeredVersions);
        }
    }

    /**
     * The event name is "please_rate_" followed by point, so point "menu" logs "please_rate_menu".
     */
    public void logRateEvent(String point, String extraInfo) {
        Bundle bundle = new Bundle();;

        bundle.putString("item_name", extraInfo);
        ((FirebaseAnalytics)value).logEvent("please_rate_" + point, bundle);
    }

    public void logReputationUpgrade(Integer rep, boolean ad) {
        Bundle bundle = new Bundle();

        // rep is unboxed here, so a null rep throws NullPointerException.
        bundle.putInt("reputationLevel", rep);
        bundle.putBoolean("ad", ad);
        ((FirebaseAnalytics)value).logEvent("user_upgrade_reputation", bundle);
    }

    /**
     * On a type 9 holder, compareAndSet flips false to true atomically. Only the first call starts
     * the thread, and later calls return null because nothing here resets the flag.
     */
    public Thread startBackgroundThread(final Context context, final String str) {
        if (!((AtomicBoolean)value).compareAndSet(false, true)) {
            return null;
        }
        final Thread thread = new Thread(new StartupRunnable(this, context, str));
        thread.start();
        return thread;
    }
}
