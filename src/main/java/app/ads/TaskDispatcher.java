/*
 * Wraps one target and a kind number fixed by whichever constructor ran; each interface method
 * switches on kind and casts target back to that constructor's type. handle stores a provided
 * value into a proxy's reference. then turns a finished Task into an ad callback, deletes a sent
 * report's session files or releases a latch. apply groups event metadata from a cursor or posts a
 * gzipped JSON payload over HTTP. execute runs a store operation or schedules active transport
 * contexts, and onReady forwards a readiness signal.
 */
package app.ads;

import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import callback.ReadyCallback;

import cct.ParsedResponse;
import cct.ResponseParser;

import app.coin.CoinAnimation;
import app.coin.CoinView;

import connector.AnalyticsConnector;

import deferred.ConnectorProxy;
import deferred.ServiceProxy;

import com.google.firebase.encoders.EncodingException;

import com.google.android.datatransport.Encoding;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import inject.Deferred;
import inject.Provider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoder;

import nativecomponent.NativeComponent;
import nativecomponent.NativeComponentProxy;

import persistence.ReportPersistence;
import persistence.SessionFileFilter;

import report.ReportExecutors;
import report.ReportSender;
import report.SessionReport;

import com.google.android.datatransport.runtime.TransportContext;

import service.ServiceApi;

import settings.SettingsProvider;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import store.StoreOperation;


import transport.TransportBackend;

import ui.AvatarDialog;
import ui.UnlockFloorView;

import util.Logging;

import view.Container;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

// One callback object that forwards each interface call to its target, chosen by kind.
public final class TaskDispatcher implements ReadyCallback, CoinAnimation.RedrawTarget, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler, Continuation {
	/**
	 * Each switch's default branch serves one kind: 16 in handle, 14 in then, 11 in apply, 8 in
	 * execute and 4 in onReady; a mismatched kind there ends in ClassCastException.
	 */
	public final int kind;
	public final Object target;
	
	public TaskDispatcher(CoinView coinView) {
		kind = 5;
		target = coinView;
	}
	
	public TaskDispatcher(TransportBackend transportBackend) {
		kind = 6;
		target = transportBackend;
	}
	
	public TaskDispatcher(ReadyCallback readyCallback) {
		kind = 4;
		target = readyCallback;
	}
	
	public TaskDispatcher(WorkInitializer workInitializer) {
		kind = 8;
		target = workInitializer;
	}
	
	public TaskDispatcher(StoreOperation storeOperation) {
		kind = 7;
		target = storeOperation;
	}
	
	public TaskDispatcher(ConnectorProxy connectorProxy) {
		kind = 15;
		target = connectorProxy;
	}
	
	public TaskDispatcher(ServiceProxy serviceProxy) {
		kind = 16;
		target = serviceProxy;
	}
	
	public TaskDispatcher(Map metadataMap) {
		kind = 11;
		target = metadataMap;
	}
	
	public TaskDispatcher(CountDownLatch countDownLatch) {
		kind = 14;
		target = countDownLatch;
	}
	
	public TaskDispatcher(AdsManager.AdCallback adCallback) {
		kind = 0;
		target = adCallback;
	}
	
	public TaskDispatcher(SettingsProvider forcedSettingsProvider) {
		kind = 17;
		target = forcedSettingsProvider;
	}
	
	public TaskDispatcher(NativeComponentProxy nativeComponent) {
		kind = 12;
		target = nativeComponent;
	}
	
	public TaskDispatcher(ReportSender reportSender) {
		kind = 13;
		target = reportSender;
	}
	
	public TaskDispatcher(Container.Item.Listener listener) {
		kind = 2;
		target = listener;
	}
	
	public TaskDispatcher(AvatarDialog avatarDialog) {
		kind = 3;
		target = avatarDialog;
	}
	
	public TaskDispatcher(UnlockFloorView unlockFloorView) {
		kind = 1;
		target = unlockFloorView;
	}
	
	@Override
	public void handle(Provider event) {
		switch (kind) {
			case 15:
				((ConnectorProxy) target).connectorRef.set((AnalyticsConnector) event.get());
				return;
			default:
				((ServiceProxy) target).serviceRef.set((ServiceApi) event.get());
				return;
			case 12:
				Objects.requireNonNull((NativeComponentProxy) target);
				if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
					Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
				}
				((NativeComponentProxy) target).availableComponent.set((NativeComponent) event.get());
				return;
		}
	}
	
	@Override
	public Object then(Task task) {
		switch (kind) {
			// Kind 0 hears how showing a rewarded ad ended: the reward only after it was shown.
			case 0:
				// isSuccessful is false for a failed or cancelled task, so either goes to
				// onAdNotShown; the task's result is not read.
				if (task.isSuccessful())
					((AdsManager.AdCallback) target).onAdDismissed();
				else
					((AdsManager.AdCallback) target).onAdNotShown();
				return null;
			case 13:
				Objects.requireNonNull((ReportSender) target);
				// On success the result is the enqueued SessionReport, whose session id selects
				// the files to remove, and true is returned; on failure the exception is logged as
				// a warning and false is returned.
				if (task.isSuccessful()) {
					SessionReport reportWithSessionId = (SessionReport) task.getResult();
					String format = util.StringBuilders.startingWith("Crashlytics report successfully enqueued to DataTransport: ").append(reportWithSessionId.getSessionId()).toString();
					if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
						Log.d("FirebaseCrashlytics", format, null);
					}
					ReportPersistence reportPersistence = ((ReportSender) target).persistence;
					String sessionId = reportWithSessionId.getSessionId();
					SessionFileFilter sessionFilter = new SessionFileFilter(sessionId);
					// Files matching the session id are gathered from the reports,
					// priority-reports and native-reports directories, and each is deleted in
					// turn.
					for (File startingSessionFile : ReportPersistence.combine(ReportPersistence.listFiles(reportPersistence.reportsDir, sessionFilter), ReportPersistence.listFiles(reportPersistence.priorityReportsDir, sessionFilter), ReportPersistence.listFiles(reportPersistence.nativeReportsDir, sessionFilter))) {
						startingSessionFile.delete();
					}
					return true;
				}
				Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
				return false;
			// Kind 14: the latch is counted down whatever the task's outcome, so a waiting thread
			// resumes after success or failure.
			default:
				CountDownLatch latch = (CountDownLatch) target;
				ExecutorService executor = ReportExecutors.DEFAULT_EXECUTOR;
				latch.countDown();
				return null;
		}
	}
	
	@Override
	public Object apply(Object obj) {
		try {
			switch (kind) {
				// Kind 11: the cursor must sit before its first row, since moveToNext runs first.
				// Column 0 is the event id, and columns 1 and 2 form a Metadata. Rows (7, a, x)
				// and (7, b, y) leave map {7: {Metadata from a and x, Metadata from b and y}},
				// adding to any set already there.
				default:
					Map map = (Map) target;
					Cursor cursor = (Cursor) obj;
					Encoding dataFormat = SQLiteEventStore.PROTOBUF_ENCODING;
					while (cursor.moveToNext()) {
						long eventId = cursor.getLong(0);
						Set set = (Set) map.get(Long.valueOf(eventId));
						if (set == null) {
							set = new HashSet();
							map.put(Long.valueOf(eventId), set);
						}
						set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
					}
					return null;
				// Kind 6: sends one request and maps the outcome to a Response of status code,
				// optional redirect URL and next-request delay.
				case 6:
					TransportBackend backend = (TransportBackend) target;
					TransportBackend.Request request = (TransportBackend.Request) obj;
					Objects.requireNonNull(backend);
					Logging.logFormat("CctTransportBackend", "Making request to: %s", request.url);
					HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
					// Connecting may take up to 30 seconds; the read timeout comes from the
					// backend.
					httpURLConnection.setConnectTimeout(30000);
					httpURLConnection.setReadTimeout(backend.readTimeout);
					httpURLConnection.setDoOutput(true);
					// Redirects are not followed, so a 301, 302 or 307 comes back with its
					// Location for the caller to handle.
					httpURLConnection.setInstanceFollowRedirects(false);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
					httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
					httpURLConnection.setRequestProperty("Content-Type", "application/json");
					httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
					String apiKey = request.apiKey;
					// The API key header is sent only when the request carries a key.
					if (apiKey != null) {
						httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
					}
					// Closing the GZIP stream at the end of this block finishes the compressed
					// body before the response code is read.
					try (OutputStream outputStream = httpURLConnection.getOutputStream();
						 GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
						BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
						((JsonEncoder) backend.encoder).encode(request.payload, bufferedWriter);
					} catch (ConnectException | UnknownHostException e) {
						Logging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
						return new TransportBackend.Response(500, null, 0L);
					} catch (EncodingException | IOException e2) {
						Logging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
						return new TransportBackend.Response(400, null, 0L);
					}
					int responseCode = httpURLConnection.getResponseCode();
					Logging.log("CctTransportBackend", "Status Code: " + responseCode);
					Logging.log("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
					Logging.log("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
					// A missing Location header makes new URL throw MalformedURLException, which
					// leaves through the outer catch.
					if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
						return new TransportBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
					} else if (responseCode != 200) {
						return new TransportBackend.Response(responseCode, null, 0L);
					} else {
						// The body is decompressed only when the response's Content-Encoding is
						// exactly gzip; the parsed nextRequestMillis becomes the Response's delay.
						try (InputStream inputStream = httpURLConnection.getInputStream();
							 InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
							return new TransportBackend.Response(responseCode, null, ((ParsedResponse) ResponseParser.parse(new BufferedReader(new InputStreamReader(stream)))).nextRequestMillis);
						}
					}
			}
		} catch (Throwable throwable) {
			// Exceptions from openConnection, getResponseCode, a bad Location or the body parse
			// reach here and are rethrown unchanged, even though apply declares none.
			throw TaskDispatcher.<RuntimeException>sneakyThrow(throwable);
		}
	}
	
	@Override
	public Object execute() {
		switch (kind) {
			case 7:
				return ((StoreOperation) target).perform();
			default:
				// Kind 8: each active transport context from the store is scheduled with the value
				// 1.
				for (TransportContext task : ((WorkInitializer) target).store.loadActiveContexts())
					((WorkInitializer) target).scheduler.schedule(task, 1);
				return null;
		}
	}
	
	@Override
	public void onReady() {
		switch (kind) {
			case 1:
				((UnlockFloorView) target).show();
				return;
			case 2:
				((Container.Item.Listener) target).notifyReady();
				return;
			case 3:
				((AvatarDialog) target).hide();
				return;
			// Kind 4: the call is passed on to the wrapped ReadyCallback.
			default:
				((ReadyCallback) target).onReady();
		}
	}
	
	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// T is inferred as RuntimeException at the call site, so no checked throw is seen; the
		// erased cast does nothing at run time and the original throwable propagates.
		throw (T) throwable;
	}
}
