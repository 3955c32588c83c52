/*
 * Bundles five unrelated callbacks in one class, and shares them as static instances that differ
 * only in kind. Only read looks at kind: kind 4 reads through readNullable and every other kind
 * through readValue. isEnabled always answers true and onChanged does nothing. getVersion gives
 * the app's minSdkVersion as text, and apply always throws.
 */
package app.config;

import json.JsonParsers;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;
import app.floor.ui.CatViewHolder;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import library.version.LibraryVersionComponents;
import com.google.android.datatransport.Encoding;

import java.io.IOException;

/** Several small callbacks in one class; {@link #kind} selects how JSON values are read. */
public final class ReaderAdapter
		implements ScreenLayout.Callback, CatViewHolder.EnabledChecker,
		SQLiteEventStore.Function, LibraryVersionComponents.VersionProvider,
		JsonParsers.Adapter {

	public static final ReaderAdapter 
		plainAdapter = new ReaderAdapter(0),
		versionAdapter = new ReaderAdapter(1),
		timeoutAdapter = new ReaderAdapter(3),
		sdkAdapter = new ReaderAdapter(4),
		exceptionAdapter = new ReaderAdapter(5);
	
	public final int kind;

	public ReaderAdapter(int kind) {
		this.kind = kind;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getVersion(Object context) {
		// The argument must be a Context, or the cast throws ClassCastException.
		ApplicationInfo info = ((Context) context).getApplicationInfo();
		// A null ApplicationInfo gives an empty string instead of a number.
		return info != null ? String.valueOf(info.minSdkVersion) : "";
	}

	@Override
	public void onChanged() {
	
	}

	@Override
	public Object apply(Object t) {
		Throwable cause = (Throwable) t;
		Encoding status = SQLiteEventStore.PROTOBUF_ENCODING;
		// Never returns: each call throws, with the argument as the cause.
		throw new SynchronizationException(
			"Timed out while trying to acquire the lock.", cause);
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// Kind 4 (sdkAdapter) takes the nullable path, and kinds 0, 1, 3 and 5 all fall to
		// readValue.
		switch (kind) {
			case 4:
				return JsonParsers.readNullable(in);
			default:
				return JsonParsers.readValue(in);
		}
	}

}
