/*
 * Gathers small stateless callbacks used by the UI, the event store and crash reporting: a no-op
 * update listener, a device form-factor lookup, a mapper from cursor rows to transport contexts, a
 * serialiser from crash reports to UTF-8 JSON bytes, and a JSON parser for a named file.
 * getVersion, parse and onUpdate ignore kind; only apply branches on it. The static instances are
 * created once and shared.
 */
package app.floor.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.encoders.DataEncoder;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Objects;

import library.version.LibraryVersionComponents;
import json.CrashlyticsReportJsonTransform;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import report.CrashlyticsReport;
import report.NamedFile;
import report.DataTransportCrashlyticsReportSender;
import shared.FrameKeys;

/**
 * One class serves several single-method interfaces. The kind given to the constructor picks what
 * apply does, and the shared instances below cover each kind.
 */
public final class DeviceTypeResolver implements CatViewHolder.OnUpdateListener, SQLiteEventStore.Function,
        LibraryVersionComponents.VersionProvider, CrashlyticsReportJsonTransform.ObjectParser, Transformer {
    public final int kind;

    /**
     * noUpdate is the default CatViewHolder.onUpdateListener. In apply, cursorMapper maps cursors
     * and every other instance serialises reports.
     */
    public static final DeviceTypeResolver noUpdate = new DeviceTypeResolver(0);
    public static final DeviceTypeResolver cursorMapper = new DeviceTypeResolver(1);
    public static final DeviceTypeResolver byteEncoder = new DeviceTypeResolver(2);
    public static final DeviceTypeResolver fileEncoder = new DeviceTypeResolver(3);
    public static final DeviceTypeResolver pairEncoder = new DeviceTypeResolver(4);
    public static final DeviceTypeResolver listEncoder = new DeviceTypeResolver(5);

    @Override
    public void onUpdate() {
        // do nothing
    }

    // reports the device form factor
    @Override
    public String getVersion(Object object) {
        Context context = (Context)object;
        int sdk = Build.VERSION.SDK_INT;
        // Features are tested in order and the first match wins. The embedded check runs only on
        // API 26 and above, and a device that matches none of them gets an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "")));
    }

    @Override
    public Object apply(Object object) {
        byte[] extras;
        switch (kind) {
            // Every kind except 1 serialises a CrashlyticsReport to UTF-8 bytes.
            default: {
                CrashlyticsReport catalog = (CrashlyticsReport) object;
                return DataTransportCrashlyticsReportSender.TRANSFORM.reportToJson(catalog).getBytes(Charset.forName("UTF-8"));
            }
            case 1: {
                Cursor cursor = (Cursor) object;
                Encoding format = SQLiteEventStore.PROTOBUF_ENCODING;
                ArrayList<Object> results = new ArrayList<>();
                // Each row becomes one context, and an empty cursor yields an empty list. Column 0
                // is not read.
                while(cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();

                    builder.setBackendName(cursor.getString(1));
                    // Column 2 holds the stored priority number, which PriorityMapping turns back
                    // into a priority.
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String encodedExtras = cursor.getString(3);

                    // A null extras column stays null instead of being decoded.
                    if (encodedExtras == null) {
                        extras = null;
                    } else {
                        extras = Base64.decode(encodedExtras, Base64.DEFAULT);
                    }
                    // The cast reaches the generated builder so that its extras field can be
                    // assigned directly before build.
                    AutoValue_TransportContext.Builder recordBuilder = (AutoValue_TransportContext.Builder) builder;
                    recordBuilder.extras = extras;
                    results.add(recordBuilder.build());
                }

                return results;
            }
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        String filename = null;
        byte[] contents = null;

        reader.beginObject();
        // Keys may come in any order. skipValue steps over unknown keys so that the next nextName
        // call lines up.
        while (reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            if (name.equals("filename")) {
                filename = reader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (name.equals("contents")) {
                // NO_WRAP: the contents are expected without line breaks.
                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        // Each missing property contributes its name, so an object with neither key reports both,
        // and the exception is thrown only when at least one is missing.
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }

        if (contents == null) {
            missing = FrameKeys.concat(missing, " contents");
        }

        if (missing.isEmpty()) {
            // The third NamedFile argument is null on this path.
            return new NamedFile(filename, contents, null);
        } else {
            throw new IllegalStateException(FrameKeys.concat("Missing required properties:", missing));
        }
    }

    /**
     * Only the static instances above call this, with kinds 0 to 5.
     */
    public DeviceTypeResolver(int kind) {
        this.kind = kind;
    }
}
